/*
 * Handles the result of cropping an ID card image. On completion it closes the crop page and
 * writes the bitmap to a temporary file whose path goes to uploadImages as a one-element array. A
 * null bitmap or a failed save shows a long toast instead.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.common.clip.ClipPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class IdCardClipResultListener implements ClipPage.OnClipListener {
	private final ClipPage clipPage;
	final IDCardImageUploadPage page;

	IdCardClipResultListener(IDCardImageUploadPage owner, ClipPage clipPage) {
		this.page = owner;
		this.clipPage = clipPage;
	}
	
	@Override
	public void onCancel() {
		Main.getInstance().closePopupPage(page);
	}
	
	@Override
	public void onClipComplete(Bitmap bitmap) {
		Main.getInstance().closePopupPage(clipPage);
		if(bitmap != null){
			String path = Utils.saveTempImage(bitmap);
			if(path != null){
				page.uploadImages(new String[]{path});
			}else{
				Toast.makeText(page.context, "保存临时图片失败！", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(page.context, "图片裁剪失败！", Toast.LENGTH_LONG).show();
		}
		// Runs on every completion path, so the upload page always closes; onCancel closes it
		// without touching the crop page.
		Main.getInstance().closePopupPage(page);
	}


}
