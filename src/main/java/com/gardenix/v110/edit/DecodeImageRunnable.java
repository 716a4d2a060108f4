/*
 * Decodes a RichImageView's local image file off the UI handler, then posts the bitmap back
 * through the edit view's handler so it is set on that handler's thread.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import com.gardenix.utils.Utils;

class DecodeImageRunnable implements Runnable {
    final RichImageView owner;

    DecodeImageRunnable(RichImageView richImageView) {
        owner = richImageView;
    }

    @Override
    public void run() {
        // The target width is the screen width, so the decoded bitmap is sampled down toward
        // full-screen width.
        Bitmap bitmap = owner.view.decodeSampledBitmap(owner.data.localImg, Utils.getScreenW(), Bitmap.Config.ARGB_4444);
        owner.view.handler.post(new SetBitmapRunnable(this, bitmap));
    }
}
