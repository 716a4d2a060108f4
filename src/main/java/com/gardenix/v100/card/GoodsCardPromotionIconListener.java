/*
 * Draws a downloaded promotion icon into its card's promotionIconView once a download started by
 * GoodsCardView.setData finishes; progress reports are ignored.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg;

class GoodsCardPromotionIconListener implements DnImg.OnDnImgListener {
    final GoodsCardView card;

    GoodsCardPromotionIconListener(GoodsCardView card) {
        this.card = card;
    }

    @Override
    public void onProgress(String s, int i, int i1) {

    }

    @Override
    public void onFinish(String s, String s1, Bitmap bitmap) {
        // The result is dropped if setData has since bound goods with no icon or a different icon
        // URL.
        if (!TextUtils.isEmpty(card.goods.promotionIcon) && card.goods.promotionIcon.equals(s)) {
            card.promotionIconView.setImageBitmap(bitmap);
        }
    }
}
