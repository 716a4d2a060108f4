/*
 * Receives finished image downloads for the index page and caches each bitmap by URL. It shows the
 * bitmap in the auth image only when the URL still matches the current auth info's image.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class AuthImageCallback implements OnDnImgListener {
	final IndexPage indexPage;

	AuthImageCallback(IndexPage indexPage) {
		this.indexPage = indexPage;
	}

	@Override
	public void onProgress(String url, int progress, int max) {

	}

	@Override
	public void onFinish(String url, String retSrc, Bitmap bitmap) {
		indexPage.imageCache.put(url, bitmap);
		if (indexPage.indexInfo != null && indexPage.indexInfo.mIndexAuthInfo != null && indexPage.indexInfo.mIndexAuthInfo.image != null && url != null && url.equals(indexPage.indexInfo.mIndexAuthInfo.image)) {
			indexPage.authImage.setImageBitmap(bitmap);
		}
	}
}
