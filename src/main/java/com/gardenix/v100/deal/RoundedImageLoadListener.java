/*
 * Image download callback bound to one RoundedImageView, so several images can load independently,
 * each with its own listener. A finished non-null bitmap is set on that view. Progress is ignored,
 * and a null bitmap leaves the view unchanged.
 */
package com.gardenix.v100.deal;

import android.graphics.Bitmap;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.dn.DnImg;

class RoundedImageLoadListener implements DnImg.OnDnImgListener {
    final OrderDetailPage page;
    private final RoundedImageView imageView;

    RoundedImageLoadListener(OrderDetailPage orderDetailPage, RoundedImageView roundedImageView) {
        this.page = orderDetailPage;
        this.imageView = roundedImageView;
    }

    @Override // com.gardenix.utils.dn.DnImg.OnDnImgListener
    public void onProgress(String url, int downloaded, int total) {
    }

    @Override // com.gardenix.utils.dn.DnImg.OnDnImgListener
    public void onFinish(String url, String filePath, Bitmap bitmap) {
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
