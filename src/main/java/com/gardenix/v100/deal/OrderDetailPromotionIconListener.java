/*
 * Image download callback that sets a finished bitmap on OrderDetailPage's promotionIcon. Progress
 * is ignored, and a null bitmap leaves the icon as it was.
 */
package com.gardenix.v100.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class OrderDetailPromotionIconListener implements DnImg.OnDnImgListener {
    final OrderDetailPage page;

    OrderDetailPromotionIconListener(OrderDetailPage orderDetailPage) {
        this.page = orderDetailPage;
    }

    @Override // com.gardenix.utils.dn.DnImg.OnDnImgListener
    public void onProgress(String url, int downloaded, int total) {
    }

    @Override // com.gardenix.utils.dn.DnImg.OnDnImgListener
    public void onFinish(String url, String filePath, Bitmap bitmap) {
        // The url and file path are not used; only the decoded bitmap matters.
        if (bitmap != null) {
            this.page.promotionIcon.setImageBitmap(bitmap);
        }
    }
}
