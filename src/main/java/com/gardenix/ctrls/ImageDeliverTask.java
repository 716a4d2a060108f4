/*
 * Main-thread runnable that hands one decoded bitmap, its item and its index to the scroller,
 * reached through the decode task that created it.
 */
package com.gardenix.ctrls;

import android.graphics.Bitmap;

class ImageDeliverTask implements Runnable {
    @Override
    public void run() {
    	this.owner.scroller.onImageLoaded(this.bitmap, this.item, this.index);
    }

    final ImageDecodeTask owner;
    private final Bitmap bitmap;
    private final ImageItem item;
    private final int index;
    ImageDeliverTask(ImageDecodeTask owner, Bitmap bitmap, ImageItem item, int index) {
        super();
        this.owner = owner;
        this.bitmap = bitmap;
        this.item = item;
        this.index = index;
    }

}
