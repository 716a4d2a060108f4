/*
 * Places a downloaded thumbnail into every gallery page whose image info names that thumbnail URL.
 */
package com.gardenix.activitydetail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.dn.DnImg;

class GalleryThumbListener implements DnImg.OnDnImgListener {
	final ImageGalleryView gallery;
	GalleryThumbListener(ImageGalleryView gallery) {
		this.gallery = gallery;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onFinish(String source, final String path, final Bitmap bmp) {
		// Every info is checked, so several entries that share one thumbnail URL all receive the
		// bitmap.
		for (int i = 0; i < gallery.infos.size(); i++) {
			if (((ImageStore.ImageInfo) gallery.infos.get(i)).thumb != null 
					&& ((ImageStore.ImageInfo) gallery.infos.get(i)).thumb.equals(source)) {
				// Pages not yet created are skipped. Each of those views requests its own
				// thumbnail when addImageView builds it.
				if (gallery.imageViews.size() > i && gallery.imageViews.get(i) != null)
					((ImageView)gallery.imageViews.get(i)).setImageBitmap(bmp);
			}
		}
	}
	
	@Override
	public void onProgress(String source, int percent, int position) {
	}
}
