/*
 * Feeds images picked in the chat ImagePage into the chat picker page's selection; a null or empty
 * pick is ignored, so the current selection is kept.
 */
package com.gardenix.common.photopicker;

import com.gardenix.common.photopicker.ImagePage.OnImageSelectListener;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class ChatPhotoSelectListener implements OnImageSelectListener {

	final ChatPhotoPickerPage page;
	
	ChatPhotoSelectListener(ChatPhotoPickerPage _page){
		page = _page;
	}

	@Override
	public void onSelected(ImageInfo[] imageInfos) {
		if(imageInfos != null && imageInfos.length > 0){
			page.syncSelectedImages(imageInfos);
		}
	}

}
