/*
 * Confirms adding one image to ChatPreChooseListener's page: whichever dialog button this is
 * attached to, a click appends the image to selectedImages and, if a selected bar exists, shows it
 * there.
 */
package com.gardenix.common.photopicker;

import android.content.DialogInterface;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class ConfirmAddDialogClickListener implements DialogInterface.OnClickListener {

	final ChatPreChooseListener owner;
	private final ImageInfo imageInfo;
	
	ConfirmAddDialogClickListener(ChatPreChooseListener _owner, ImageInfo _imageInfo){
		owner = _owner;
		imageInfo = _imageInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.selectedImages.add(imageInfo);
		if(owner.page.selectedBar != null){
			owner.page.selectedBar.addImage(imageInfo);
		}
	}
}
