/*
 * Hands finished bitmaps, URLs and paths to the helper's current return listener once. It then
 * recycles the bitmaps and removes them from the list.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import com.gardenix.yyseller.PLog;

import java.util.ArrayList;

class ReturnAndRecycleSimpleRunnable implements Runnable {
	final ImageUploadHelper helper;
	private final ArrayList bitmaps;
	private final String[] urls;
	private final String[] paths;

	ReturnAndRecycleSimpleRunnable(ImageUploadHelper helper, ArrayList bitmaps, String[] urls, String[] paths) {
		this.helper = helper;
		this.bitmaps = bitmaps;
		this.urls = urls;
		this.paths = paths;
	}

	@Override
	public void run() {
		if (helper.bitmapReturnListener != null) {
			helper.bitmapReturnListener.onReturn(bitmaps, urls, paths);
			// The listener is cleared after one delivery, so the next upload needs a fresh
			// listener.
			helper.bitmapReturnListener = null;
		}

		// Logs without an index; anything kept by the listener must already be a copy.
		for (int i = 0; i < bitmaps.size(); i++) {
			PLog.out("test", "回收");
			((Bitmap) bitmaps.get(i)).recycle();
			bitmaps.remove(i);
		}
	}
}
