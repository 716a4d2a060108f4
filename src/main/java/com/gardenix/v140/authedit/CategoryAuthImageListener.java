/*
 * Receives finished image downloads for CategoryAuthPage and puts each non-null bitmap, with its
 * url, into the page's certificate item. A null bitmap is ignored, and progress callbacks do
 * nothing.
 */
package com.gardenix.v140.authedit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CategoryAuthImageListener implements DnImg.OnDnImgListener {
    final CategoryAuthPage page;

    CategoryAuthImageListener(CategoryAuthPage page) {
        this.page = page;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bmp) {
        if (bmp != null) {
            page.certItem.setWorksBitmap(bmp, url);
        }
    }

    @Override
    public void onProgress(String url, int progress, int max) {
    }
}
