/*
 * Confirms adding one image to PickerPreChooseListener's page: whichever dialog button this is
 * attached to, a click appends the image to selectedImages and, if a selection bar exists, shows
 * it there.
 */
package com.gardenix.common.photopicker;

import android.content.DialogInterface;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class ConfirmAddClickListener implements DialogInterface.OnClickListener{

	final PickerPreChooseListener owner;
	private final ImageInfo imageInfo;
	
	ConfirmAddClickListener(PickerPreChooseListener _owner, ImageInfo _imageInfo){
		owner = _owner;
		imageInfo = _imageInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.selectedImages.add(imageInfo);
		if(owner.page.selectionBar != null){
			owner.page.selectionBar.addImage(imageInfo);
		}
	}
	
}
