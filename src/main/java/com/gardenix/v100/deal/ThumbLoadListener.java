package com.gardenix.v100.deal;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Delivers the thumbnail to a row that may have been rebound since the request was made.
 */
class ThumbLoadListener implements DnImg.OnDnImgListener {
    final ActOrderItemView item;

    ThumbLoadListener(ActOrderItemView itemView) {
        item = itemView;
    }

    @Override
    public void onProgress(String url, int now, int max) {
    }

    @Override
    public void onFinish(String img, String file, Bitmap bm) {
        // Only show the bitmap if the row still displays the same thumb
        if (img == null || img.equals(item.tradeInfo.thumb)) {
            item.thumbView.setImageBitmap(bm);
        }
    }
}
