/*
 * Receives finished cover downloads for a GoodsItemView, caches each bitmap by URL in the
 * activity's memory cache, and shows it only if it still matches the view's goods.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ItemImageLoadListener implements DnImg.OnDnImgListener {
    final GoodsItemView itemView;

    ItemImageLoadListener(GoodsItemView itemView) {

        this.itemView = itemView;
    }

    @Override
    public void onProgress(String s, int i, int i2) {

    }

    @Override
    public void onFinish(String s, String s2, Bitmap bitmap) {
        itemView.page.activity.memoryCache.put(s, bitmap);
        // A download that finishes after the view was bound to other goods is cached but not
        // shown.
        if (s.equals(itemView.goodsInfo.image)) {
            itemView.coverImage.setImageBitmap(bitmap);
        }
    }
}
