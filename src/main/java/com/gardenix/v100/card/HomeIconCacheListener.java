package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

/**
 * Shows the seller's avatar of the seller home page, from the cache or once downloaded, if the page still wants
 * that URL.
 */
class HomeIconCacheListener implements OnDnImgCacheListener {

	final HomePage page;

	HomeIconCacheListener(HomePage page1) {
		page = page1;
	}

	@Override
	public void onFinish(String url, String cacheKey, Bitmap bm) {
		if (bm != null && page.pageInfo != null && url.equals(page.pageInfo.icon)) {
			page.avatarImage.setImageBitmap(bm);
		}
	}

	@Override
	public void onProgress(String url, int loaded, int total) {
	}

	@Override
	public void onCache(String url, String cacheKey, Bitmap bm) {
		if (bm != null && page.pageInfo != null && url.equals(page.pageInfo.icon)) {
			page.avatarImage.setImageBitmap(bm);
		}
	}

}
