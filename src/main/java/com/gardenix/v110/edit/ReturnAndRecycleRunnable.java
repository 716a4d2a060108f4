/*
 * Delivers upload results to the helper's bitmapReturnListener, then recycles the bitmaps and
 * removes them from the list.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import com.gardenix.yyseller.PLog;

import java.util.ArrayList;

class ReturnAndRecycleRunnable implements Runnable {
	final ImageUploadHelper helper;
	private final ArrayList bitmaps;
	private final String[] urls;
	private final String[] paths;
	
	ReturnAndRecycleRunnable(ImageUploadHelper helper, ArrayList bitmaps, String[] urls, String[] paths) {
		this.helper = helper;
		this.bitmaps = bitmaps;
		this.urls = urls;
		this.paths = paths;
	}
	
	@Override
	public void run() {
		if (helper.bitmapReturnListener != null) {
			helper.bitmapReturnListener.onReturn(bitmaps, urls, paths);
			// The listener is cleared after one delivery, so a later result reaches it only if it
			// is set again.
			helper.bitmapReturnListener = null;
		}

		// A listener must copy any bitmap it needs after onReturn, because bitmaps are recycled
		// here.
		for (int i = 0; i < bitmaps.size(); i++) {
			PLog.out("test", "回收" + i);
			((Bitmap) bitmaps.get(i)).recycle();
			bitmaps.remove(i);
		}
	}
}
