/*
 * Completes a pressed-icon download for an AddGoodsItemView. It caches the bitmap under its URL,
 * stores it as pressIcon, and redraws the button with the current icon pair.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PressIconDownloadListener implements OnDnImgListener {
	public void onFinish(String url, String path, Bitmap bitmap) {
		item.page.imageCache.put(url, bitmap);
		item.pressIcon = bitmap;
		item.cornerButton.setButtonImage(item.icon, item.pressIcon);
	}

	public void onProgress(String arg0, int arg1, int arg2) {
	}

	PressIconDownloadListener(AddGoodsItemView additemview) {
		item = additemview;
	}

	final AddGoodsItemView item;
}
