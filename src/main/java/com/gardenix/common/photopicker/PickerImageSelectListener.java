package com.gardenix.common.photopicker;

import com.gardenix.common.photopicker.ImagePage.OnImageSelectListener;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;

/**
 * Forwards selection changes from the image page to the picker page.
 */
class PickerImageSelectListener implements OnImageSelectListener{
	
	final PhotoPickerPage page;
	
	PickerImageSelectListener(PhotoPickerPage _page){
		page = _page;
	}

	@Override
	public void onSelected(ImageInfo[] imageInfos) {
		// Null or empty batches are ignored so the sync never runs with nothing to apply.
		if(imageInfos != null && imageInfos.length > 0){
			page.syncSelectedImages(imageInfos);
		}
	}

}
