/*
 * Forwards the viewer's image-switch event to the browser with only the new position; the image
 * info argument is dropped.
 */
package com.gardenix.yyseller;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageViewer;

class ImageSwitchListener implements ImageViewer.OnSwitchListener {
	final ImageBrowserNoTitle browser;
	ImageSwitchListener(ImageBrowserNoTitle imagebrowsernotitle){
		browser=imagebrowsernotitle;
	}
	public void onSwitch(ImageStore.ImageInfo img_info, int pos) {
		browser.onImageSwitch(pos);
	}
}
