/*
 * Image download callback that puts a finished bitmap into the owning OrderDetailPage's goodsImage
 * and ignores progress reports.
 */
package com.gardenix.v100.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class DetailImageLoadListener implements DnImg.OnDnImgListener {
    final OrderDetailPage page;

    DetailImageLoadListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override // com.gardenix.utils.dn.DnImg.OnDnImgListener
    public void onProgress(String url, int downloaded, int total) {
    }

    @Override // com.gardenix.utils.dn.DnImg.OnDnImgListener
    public void onFinish(String url, String filePath, Bitmap bitmap) {
        // With a null bitmap, goodsImage keeps whatever image it already shows.
        if (bitmap != null) {
            this.page.goodsImage.setImageBitmap(bitmap);
        }
    }
}
