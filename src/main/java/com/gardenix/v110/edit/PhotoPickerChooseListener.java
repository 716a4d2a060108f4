/*
 * Handles photos chosen in a picker. It closes the picker first, then passes the chosen paths,
 * together with the helper's photoSize, to the helper's dispatchByMode.
 */
package com.gardenix.v110.edit;

import com.gardenix.common.photopicker.PhotoPickerPage;
import com.gardenix.yyseller.Main;

class PhotoPickerChooseListener implements PhotoPickerPage.OnChooseImageListener {
	final ImageUploadHelper helper;
	private final PhotoPickerPage picker;
	
	PhotoPickerChooseListener(ImageUploadHelper helper, PhotoPickerPage picker) {
		this.helper = helper;
		this.picker = picker;
	}
	
	@Override
	public void onChoose(String[] paths) {
		// The picker page closes before dispatch begins.
		Main.getInstance_2().closePopupPage(picker);
		helper.dispatchByMode(paths, helper.photoSize);
	}
}
