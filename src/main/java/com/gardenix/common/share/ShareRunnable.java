package com.gardenix.common.share;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Fetches the share icon as the WeChat thumbnail (at most 150 pixels) off the UI thread, then
 * shares on the main thread; without an icon the link goes without a thumbnail.
 */
class ShareRunnable implements Runnable {
    final SharePage page;
    private final boolean isMoment;

    ShareRunnable(SharePage page, boolean isMoment) {
        this.page = page;
        this.isMoment = isMoment;
    }

    @Override
    public void run() {
        Bitmap bmp = null;
        if (page.shareImageUrl != null) {
            bmp = new DnImg().dnImg(page.shareImageUrl, 150);
            if (bmp != null && (bmp.getWidth() > 150 || bmp.getHeight() > 150)) {
                bmp = Utils.scaleBitmap(bmp, 150);
            }
        }
        final Bitmap thumb = bmp;
        SharePage.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                page.shareBitmapToWx(isMoment, thumb);
            }
        });
    }
}
