package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the downloaded avatar on the row, if the row still shows that URL, and caches it by URL.
 */
class SortItemImageListener implements OnDnImgListener {
	final SortItemView item;

	SortItemImageListener(SortItemView sortItemView) {
		item = sortItemView;
	}

	@Override
	public void onFinish(String url, String dnid, Bitmap bitmap) {
		// A recycled row may show another contact by now; it takes the avatar only if its item
		// still has this url.
		if (item.itemInfo != null && url.equals(item.itemInfo.iconUrl)) {
			item.avatarView.setImageBitmap(bitmap);
		}
		item.adapter.bitmapCache.put(url, bitmap);
	}

	@Override
	public void onProgress(String url, int bytes, int total) {

	}

}
