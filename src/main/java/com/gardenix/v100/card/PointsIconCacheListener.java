/*
 * Puts the points icon bitmap into the page's points icon view when it comes from cache or from a
 * finished download, but only while the URL still equals the current page info's pointsIcon, so a
 * result for an icon that has since been replaced is dropped.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class PointsIconCacheListener implements DnImg.OnDnImgCacheListener {
    final ConsumerHomePage page;

    PointsIconCacheListener(ConsumerHomePage consumerHomePage){
        this.page = consumerHomePage;
    }

    @Override
    public void onCache(String url, String path, Bitmap bitmap) {
        if ((this.page.pageInfo != null) && (url.equals(this.page.pageInfo.pointsIcon))) {
            this.page.pointsIconView.setImageBitmap(bitmap);
        }
        return;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        // Null bitmaps from a finished download are skipped.
        if ((bitmap != null) && ((this.page.pageInfo != null) && (url.equals(this.page.pageInfo.pointsIcon)))) {
            this.page.pointsIconView.setImageBitmap(bitmap);
        }
        return;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
        return;
    }
}
