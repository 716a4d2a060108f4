/*
 * Download callback for a goods row's main image. Progress is ignored, and the finished bitmap is
 * written into the row's image view.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsImageListener implements OnDnImgListener {

    final GoodsListItemView item;

    GoodsImageListener(GoodsListItemView item1) {
        item = item1;
    }

    @Override
    public void onFinish(String url, String path, Bitmap bm) {
        // Rows are reused, so a late result for an earlier item is dropped unless its URL equals
        // the current item's image. A null URL is always accepted.
        if (url == null || url.equals(item.itemInfo.image)) {
            item.image.setImageBitmap(bm);
        }
    }

    @Override
    public void onProgress(String url, int loaded, int total) {
    }

}
