/*
 * Carries a bitmap decoded by ImgScrollerDecodeTask, with its item and index, onto the main looper
 * and passes them to the scroller's onBitmapLoaded.
 */
package com.gardenix.index;

import android.graphics.Bitmap;

class ImgScrollerBitmapTask implements Runnable {
    final ImgScrollerDecodeTask owner;
    private final Bitmap bitmap;
    private final ImgScrollerImageItem item;
    private final int index;

    ImgScrollerBitmapTask(ImgScrollerDecodeTask owner, Bitmap bitmap,
                          ImgScrollerImageItem item, int index) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.item = item;
        this.index = index;
    }

    @Override
    public void run() {
        owner.owner.onBitmapLoaded(bitmap, item, index);
    }
}
