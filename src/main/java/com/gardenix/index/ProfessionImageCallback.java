/*
 * Handles a finished avatar download for a ProfessionItemView, caching the bitmap in the page's
 * imageCache by URL and setting it as both images of the row's avatar button.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ProfessionImageCallback implements OnDnImgListener {
	final ProfessionItemView view;
	
	ProfessionImageCallback(ProfessionItemView view){
		this.view = view;
	}
	
	@Override
	public void onProgress(String url, int position, int total) {
	}
	
	@Override
	public void onFinish(String url, String filepath, Bitmap bitmap) {
		view.page.imageCache.put(url, bitmap);
		view.iconBitmap = bitmap;
		view.avatarButton.setButtonImage(view.iconBitmap, view.iconBitmap);
	}
}
