/*
 * Forwards the image browser's choose-change callback to the selection bar's page, so images
 * toggled in the browser replace the page's selected set.
 */
package com.gardenix.common.photopicker;

import com.gardenix.common.photopicker.ImageBrowser.OnChooseChangeListener;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;

class BrowserChooseChangeListener implements OnChooseChangeListener{

	final SelectedBarClickListener parent;

	BrowserChooseChangeListener(SelectedBarClickListener _parent){
		parent = _parent;
	}
	
	@Override
	public void OnOnChooseChange(ImageInfo[] imageInfos) {
		parent.bar.page.syncSelectedImages(imageInfos);
	}

}
