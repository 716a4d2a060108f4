/*
 * Sets the seller level badge from either a cached bitmap or a finished download. Both paths check
 * that page info has loaded and the URL still equals its levelIcon, so a result for an earlier
 * icon is not shown.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class HomePageLevelIconListener implements OnDnImgCacheListener {

    final HomePage page;

    HomePageLevelIconListener(HomePage page1) {
        page = page1;
    }

    @Override
    public void onFinish(String url, String cacheKey, Bitmap bm) {
        if (page.pageInfo != null && url.equals(page.pageInfo.levelIcon)) {
            page.levelBadgeImage.setImageBitmap(bm);
        }
    }

    @Override
    public void onProgress(String url, int loaded, int total) {
    }

    @Override
    public void onCache(String url, String cacheKey, Bitmap bm) {
        if (page.pageInfo != null && url.equals(page.pageInfo.levelIcon)) {
            page.levelBadgeImage.setImageBitmap(bm);
        }
    }

}
