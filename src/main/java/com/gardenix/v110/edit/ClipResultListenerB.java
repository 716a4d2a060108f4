/*
 * Finishes a crop for an ImageUploadHelper. It closes the crop page, turns the bitmap into a
 * temporary file and starts a background upload of that one path. If there is no bitmap or the
 * file cannot be saved, it shows a long toast.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.common.clip.ClipPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class ClipResultListenerB implements ClipPage.OnClipListener {
	final ImageUploadHelper helper;
	private final ClipPage clipPage;
	
	ClipResultListenerB(ImageUploadHelper helper, ClipPage clipPage) {
		this.helper = helper;
		this.clipPage = clipPage;
	}
	
	@Override
	public void onCancel() {
		// Cancelling only closes the helper's popup; nothing is saved or uploaded.
		Main.getInstance_2().closePopupPage(helper);
	}
	
	@Override
	public void onClipComplete(Bitmap bitmap) {
		Main.getInstance_2().closePopupPage(clipPage);
		if (bitmap != null) {
			//save clipped bitmap to a temp file
			String tmpPath = Utils.saveTempImage(bitmap);
			// A null path means no temporary file exists, so there is nothing to upload.
			if (tmpPath != null) {
				helper.uploadInBackground(new String[]{tmpPath});
			} else {
				Toast.makeText(helper.hostContext, "保存临时图片失败！", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(helper.hostContext, "图片裁剪失败！", Toast.LENGTH_LONG).show();
		}
		// The helper's popup closes after success and after both failure toasts alike.
		Main.getInstance_2().closePopupPage(helper);
	}
}
