/*
 * Draws a finished goods picture into its card's rounded image view; progress reports are ignored.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class GoodsCardImageListener implements DnImg.OnDnImgListener {
    final GoodsCardView card;

    GoodsCardImageListener(GoodsCardView card) {
        this.card = card;
    }

    @Override
    public void onProgress(String url, int totalSize, int loadedSize) {
    }

    @Override
    public void onFinish(String url, String localPath, Bitmap bitmap) {
        // setData may rebind the card while this download runs, so only a URL that matches the
        // current goods.image is drawn.
        if (url.equals(card.goods.image)) {
            card.image.setImageBitmap(bitmap);
        }
    }
}
