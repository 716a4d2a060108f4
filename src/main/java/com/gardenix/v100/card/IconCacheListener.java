/*
 * Routes cached or freshly downloaded icons to the matching image view of the detail page. It does
 * this by comparing the URL with the four icon fields of the current goods page info. onCache and
 * onFinish use the same mapping, so an icon appears whether it comes from the cache or from a
 * download. Progress is ignored.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class IconCacheListener implements DnImg.OnDnImgCacheListener {
	IconCacheListener(ServiceDetailPage svc) {
		this.page = svc;
	}

	final ServiceDetailPage page;

	@Override
	public void onCache(String url, String tag, Bitmap bitmap) {
		// Fields are checked in order: seller avatar, promotion, level, credit. If two fields hold
		// the same URL, only the first view gets the bitmap. A URL that matches none of them, or
		// arrives before goods info is set, is dropped.
		if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.userIcon)) {
			page.sellerAvatar.setImageBitmap(bitmap);
		} else if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.promotionIcon)) {
			page.promotionIcon.setImageBitmap(bitmap);
		} else if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.levelIcon)) {
			page.levelBadge.setImageBitmap(bitmap);
		} else if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.creditIcon)) {
			page.creditIconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onFinish(String url, String tag, Bitmap bitmap) {
		// This mapping matches onCache; when an icon is added or moved, both methods must change
		// together.
		if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.userIcon)) {
			page.sellerAvatar.setImageBitmap(bitmap);
		} else if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.promotionIcon)) {
			page.promotionIcon.setImageBitmap(bitmap);
		} else if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.levelIcon)) {
			page.levelBadge.setImageBitmap(bitmap);
		} else if (page.goodsPageInfo != null && url != null
				&& url.equals(page.goodsPageInfo.creditIcon)) {
			page.creditIconView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int current, int total) {
	}

}
