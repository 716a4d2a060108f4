/*
 * Receives finished downloads for one RichImageView. It shows the bitmap only while the key still
 * equals the view's current URL and loading is still requested, so a result for a replaced URL, or
 * one arriving after reset, is dropped. Progress is ignored.
 */
package com.gardenix.common.richtextview;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ImageLoadListener implements DnImg.OnDnImgListener {
	final RichImageView imageView;
	
	ImageLoadListener(RichImageView imageView) {
		super();
		this.imageView = imageView;
	}

	@Override
	public void onFinish(String key, String filename, Bitmap bitmap) {
		if (imageView.imageUrl != null && key.equals(imageView.imageUrl)) {
			if (imageView.loadRequested) {
				imageView.setImageBitmap(bitmap);
			}

		}
	}

	@Override
	public void onProgress(String key, int progress, int total) {
		// do nothing
	}	
}
