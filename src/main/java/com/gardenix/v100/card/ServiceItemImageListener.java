/*
 * Draws a downloaded icon into a service row only when the row's current imageUrl equals the
 * finished URL. A row given a newer URL therefore ignores the older download; progress reports are
 * ignored.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class ServiceItemImageListener implements DnImg.OnDnImgListener {
    final ServiceItemView item;

    ServiceItemImageListener(ServiceItemView item) {
        this.item = item;
    }

    @Override
    public void onProgress(String url, int totalSize, int loadedSize) {
    }

    @Override
    public void onFinish(String url, String localPath, Bitmap bitmap) {
        if (item.imageUrl != null && item.imageUrl.equals(url)) {
            item.iconView.setImageBitmap(bitmap);
        }
    }
}
