/*
 * Download callback for a goods row's promotion icon. A non-null bitmap becomes both images of the
 * row's promotion button; a null result leaves the button unchanged.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PromotionIconListener implements OnDnImgListener {

    final GoodsListItemView item;

    PromotionIconListener(GoodsListItemView item1) {
        item = item1;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bm) {
        if (bm != null) {
            item.promotionButton.setButtonImage(bm, bm);
        }
    }

    @Override
    public void onProgress(String url, int loaded, int total) {
    }

}
