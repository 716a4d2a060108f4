/*
 * Delivers a bitmap decoded by DecodeImageRunnable to its RichImageView on the thread of the
 * handler that posts it.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {
	final DecodeImageRunnable task;
	private final Bitmap bitmap;

	SetBitmapRunnable(DecodeImageRunnable task, Bitmap bitmap) {
	    this.task = task;
	    this.bitmap = bitmap;
    }

	@Override
	public void run() {
		// A null bitmap is passed on as is, which clears the image.
		task.owner.setImageBitmap(bitmap);
	}
}
