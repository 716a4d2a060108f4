/*
 * Closes the helper's popup page when the photo picker is cancelled, so nothing is chosen or
 * uploaded.
 */
package com.gardenix.v110.edit;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.yyseller.Main;

class PhotoPickerCancelListener implements PhotoPickerPage.OnCancelListener {
	final ImageUploadHelper helper;
	
	PhotoPickerCancelListener(ImageUploadHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void onCancel(View view) {
		Main.getInstance_2().closePopupPage(helper);
	}
}
