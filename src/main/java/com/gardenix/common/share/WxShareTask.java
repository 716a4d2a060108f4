package com.gardenix.common.share;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Makes the WeChat thumbnail of the share dialog (the local image, else the image URL; at most 150
 * pixels) off the UI thread, then shares on the main thread.
 */
class WxShareTask implements Runnable {
    final ShareDialog page;
    private final boolean isWxCircle;

    WxShareTask(ShareDialog page, boolean isWxCircle) {
        this.page = page;
        this.isWxCircle = isWxCircle;
    }

    @Override
    public void run() {
        Bitmap bmp = null;
        if (page.shareImage != null) {
            bmp = Utils.decodeFile(page.shareImage, 150);
        }
        if (bmp == null && page.shareImageUrl != null) {
            bmp = new DnImg().dnImg(page.shareImageUrl, 150);
        }
        if (bmp != null && (bmp.getWidth() > 150 || bmp.getHeight() > 150)) {
            bmp = Utils.scaleBitmap(bmp, 150);
        }
        final Bitmap thumb = bmp;
        ShareDialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                page.shareBitmapToWx(isWxCircle, thumb);
            }
        });
    }
}
