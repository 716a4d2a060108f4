/*
 * Receives the result of an image download and puts the bitmap into the order detail page's avatar
 * view.
 */
package com.gardenix.v100.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class OrderDetailImageListener implements OnDnImgListener {
    final OrderDetailPage page;

    OrderDetailImageListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onProgress(String key, int ratio, int size) {
    }

    @Override
    public void onFinish(String key, String fileName, Bitmap bitmap) {
        // A failed download yields a null bitmap, and then the avatar keeps whatever it showed
        // before.
        if (bitmap != null) {
            this.page.avatarImage.setImageBitmap(bitmap);
        }

    }
}
