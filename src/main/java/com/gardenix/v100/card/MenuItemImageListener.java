package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * Download callback for a ServiceMenuItemView icon. It sets the bitmap only if the URL still
 * equals the row's current iconUrl, and it caches nothing.
 */
class MenuItemImageListener implements DnImg.OnDnImgListener {
    final ServiceMenuItemView owner;

    MenuItemImageListener(ServiceMenuItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(String url, int progress, int total) {
    }

    @Override
    public void onFinish(String url, String path, Bitmap bitmap) {
        // Ignore results for an icon that has since been replaced
        if (this.owner.iconUrl != null && this.owner.iconUrl.equals(url)) {
            this.owner.iconView.setImageBitmap(bitmap);
        }

    }
}
