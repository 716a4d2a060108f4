/*
 * Handles cached and freshly downloaded images for the index page header with the same logic. Each
 * bitmap is cached by URL, then shown in the level icon view or the avatar view when the URL
 * matches the current index info's levelIcon or user icon.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class GuideImageCallback implements OnDnImgCacheListener {
	final IndexPage indexPage;

	GuideImageCallback(IndexPage indexPage) {
		this.indexPage = indexPage;
	}

	@Override
	public void onFinish(String url, String retSrc, Bitmap bitmap) {
		indexPage.imageCache.put(url, bitmap);
		// url is dereferenced directly, so it must be non-null. A null bitmap is still cached but
		// never replaces what the view shows.
		if (indexPage.indexInfo != null && url.equals(indexPage.indexInfo.levelIcon)) {
			if (bitmap != null) {
				indexPage.levelIconImage.setImageBitmap(bitmap);
			}
		}
		if (indexPage.indexInfo != null && indexPage.indexInfo.mUserInfo != null && url.equals(indexPage.indexInfo.mUserInfo.icon)) {
			if (bitmap != null) {
				indexPage.avatarImage.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onProgress(String url, int progress, int max) {

	}

	@Override
	public void onCache(String url, String retSrc, Bitmap bitmap) {
		indexPage.imageCache.put(url, bitmap);
		if (indexPage.indexInfo != null && url.equals(indexPage.indexInfo.levelIcon)) {
			if (bitmap != null) {
				indexPage.levelIconImage.setImageBitmap(bitmap);
			}
		}
		if (indexPage.indexInfo != null && indexPage.indexInfo.mUserInfo != null && url.equals(indexPage.indexInfo.mUserInfo.icon)) {
			if (bitmap != null) {
				indexPage.avatarImage.setImageBitmap(bitmap);
			}
		}
	}

}
