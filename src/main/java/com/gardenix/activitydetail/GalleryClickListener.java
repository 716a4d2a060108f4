/*
 * On a gallery tap, opens a full-screen image browser at the gallery's current page, with
 * downloads sent to a cache folder under the SD card path.
 */
package com.gardenix.activitydetail;

import android.view.View;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.ImageBrowserNoTitle;
import com.gardenix.yyseller.Main;

class GalleryClickListener implements View.OnClickListener {
	final ImageGalleryView gallery;
	GalleryClickListener(ImageGalleryView gallery) {
		this.gallery = gallery;
	}
	@Override
	public void onClick(View arg0) {
		if (gallery.infos.size() > 0) {
			// Falls back to the first image when currentIndex is past the end. For example, with 4
			// images, currentIndex 2 opens the browser at 2, while currentIndex 6 opens it at 0.
			int index = 0;
			if (gallery.infos.size() > gallery.currentIndex)
				index = gallery.currentIndex;
			
			// Null list entries stay null in the copied array.
			ImageStore.ImageInfo[] infos = new ImageStore.ImageInfo[gallery.infos.size()];
			for (int i = 0; i < gallery.infos.size(); i++) {
				if (gallery.infos.get(i) != null)
					infos[i] = (ImageInfo) gallery.infos.get(i);
			}
			
			// The browser opens only if the chosen entry has a full image set.
			if (index < infos.length && infos[index].image != null) {
				ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(gallery.getContext());
				String dir = Utils.getSdcardPath() + "/YYSeller/appdata/webimgcache";
				imageBrowser.setDownloadDir(dir);
				imageBrowser.setImages(infos, index);
				Main.getInstance().popupPage(imageBrowser);
			}
		}
	}
}
