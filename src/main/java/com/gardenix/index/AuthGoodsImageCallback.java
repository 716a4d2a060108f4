/*
 * Receives a finished icon download for an AuthGoodsItemView and stores the bitmap in the page's
 * memoryCache under its URL, even if the row has moved on; it shows the bitmap only when the row
 * still displays that URL.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class AuthGoodsImageCallback implements OnDnImgListener {
	final AuthGoodsItemView view;
	
	AuthGoodsImageCallback(AuthGoodsItemView view){
		this.view = view;
	}
	
	@Override
	public void onProgress(String url, int position, int total) {
	}
	
	@Override
	public void onFinish(String url, String filepath, Bitmap bitmap) {
		view.page.memoryCache.put(url, bitmap);
		// A row rebound to another item while this loaded keeps its own icon.
		if (view.item != null && view.item.icon != null && view.item.icon.equals(url)) {
			view.iconBitmap = bitmap;
			view.iconView.setImageBitmap(view.iconBitmap);
		}
	}
}
