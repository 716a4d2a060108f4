/*
 * Draws the downloaded top-mark bitmap into its card's topMarkView once a download started by
 * GoodsCardView.setData finishes.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg;

/**
 * Same stale-result guard as GoodsCardPromotionIconListener, but for the top-mark icon.
 */
class TopMarkListener implements DnImg.OnDnImgListener {
    final GoodsCardView card;

    TopMarkListener(GoodsCardView card) {
        this.card = card;
    }

    @Override
    public void onProgress(String s, int i, int i1) {

    }

    @Override
    public void onFinish(String s, String s1, Bitmap bitmap) {
        // An empty topMark means the card now holds goods without a mark, so the result is
        // dropped; the card must already hold goods here.
        if (!TextUtils.isEmpty(card.goods.topMark) && card.goods.topMark.equals(s)) {
            card.topMarkView.setImageBitmap(bitmap);
        }
    }
}
