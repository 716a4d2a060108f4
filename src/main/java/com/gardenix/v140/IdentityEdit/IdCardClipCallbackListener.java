/*
 * Receives the outcome of a crop page opened from the ID card upload page. A finished crop closes
 * the crop page, saves the bitmap to a temporary file and passes that single path to uploadImages.
 * A toast reports a failed crop or a failed save.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.common.clip.ClipPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class IdCardClipCallbackListener implements ClipPage.OnClipListener {
	private final ClipPage clipPage;
	final IDCardImageUploadPage page;

	IdCardClipCallbackListener(IDCardImageUploadPage owner, ClipPage clipPage) {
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
		// The owner page is closed after every completion, success or failure; a cancel closes
		// only the owner page and leaves the crop page alone.
		Main.getInstance().closePopupPage(page);
	}


}
