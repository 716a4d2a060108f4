/*
 * Caches each downloaded banner image by URL in the index page's shared cache. It shows the image
 * only if the item still displays the banner with that URL, so a late download for a banner
 * already rotated away is only cached.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class BannerImageLoadListener implements OnDnImgListener {

	final BannerItemView bannerItem;

	BannerImageLoadListener(BannerItemView bannerItem) {
		this.bannerItem = bannerItem;
	}

	@Override
	public void onProgress(String url, int progress, int max) {

	}

	@Override
	public void onFinish(String url, String retSrc, Bitmap bitmap) {

		bannerItem.bannerLayout.indexPage.imageCache.put(url, bitmap);
		if (bannerItem.bannerInfo != null
				&& bannerItem.bannerInfo.imageUrl != null
				&& bannerItem.bannerInfo.imageUrl.equals(url)) {

			bannerItem.imageView.setImageBitmap(bitmap);
		}

	}
}
