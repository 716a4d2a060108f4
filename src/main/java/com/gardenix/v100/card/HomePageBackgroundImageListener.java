/*
 * Download callback for the home page background. The bitmap is applied only if page info has
 * loaded and the URL still equals its bgImg, so a stale download is dropped.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class HomePageBackgroundImageListener implements OnDnImgListener {
    final HomePage page;

    HomePageBackgroundImageListener(HomePage page1) {
        page = page1;
    }

    @Override
    public void onFinish(String url, String local, Bitmap bm) {
        if (page.pageInfo != null && url.equals(page.pageInfo.bgImg)) {
            page.bgImage.setImageBitmap(bm);
        }
    }

    @Override
    public void onProgress(String url, int loaded, int total) {
    }
}
