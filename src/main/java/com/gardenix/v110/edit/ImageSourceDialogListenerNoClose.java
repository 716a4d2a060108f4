package com.gardenix.v110.edit;

import com.gardenix.ctrls.AlertBtmChooseDialog;
import com.gardenix.yyseller.Main;

/**
 * Routes a choice from the bottom image-source dialog: option 0 opens the camera and option 1
 * opens the album picker for the stored position. Other options do nothing and leave the helper's
 * popup open.
 */
class ImageSourceDialogListenerNoClose implements AlertBtmChooseDialog.OnItemChooseListener {
	final ImageUploadHelper helper;
	private final int position;
	
	ImageSourceDialogListenerNoClose(ImageUploadHelper helper, int position) {
		this.helper = helper;
		this.position = position;
	}
	
	@Override
	public void OnItemChoose(int option) {
		switch (option) {
			case 0:
				helper.launchCamera();
				break;
			case 1:
                helper.openAlbumPicker(this.position);
				break;
			default:
                break;
		}
	}

	@Override
	public void OnCancel() {
		// Cancelling is the only way this listener closes the helper's popup.
		Main.getInstance_2().closePopupPage(helper);
	}
}
