/*
 * Caches each downloaded bitmap in the page's memoryCache by url. It shows the bitmap on the item
 * view, and keeps it in statusIconBitmap, only if the view's current item still has this url as
 * its statusIcon.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class BitmapLoadListener implements DnImg.OnDnImgListener {
    final AuthGoodsItemView holder;

    BitmapLoadListener(AuthGoodsItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(String url, int progress, int max) {
    }

    @Override
    public void onFinish(String url, String fileName, Bitmap bm) {
        this.holder.page.memoryCache.put(url, bm);
        if (this.holder.item != null && this.holder.item.statusIcon != null && this.holder.item.statusIcon.equals(url)) {
            this.holder.statusIconBitmap = bm;
            this.holder.statusIconView.setImageBitmap(bm);
        }
    }
}
