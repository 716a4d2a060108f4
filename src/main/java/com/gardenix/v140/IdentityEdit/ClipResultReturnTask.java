/*
 * Hands cropped bitmaps, with their file and thumbnail paths, to the upload page's one-shot return
 * listener, then recycles every bitmap and empties the list. The listener must finish with the
 * bitmaps before onReturn returns.
 */
package com.gardenix.v140.IdentityEdit;

import android.graphics.Bitmap;

import com.gardenix.yyseller.PLog;

import java.util.ArrayList;

class ClipResultReturnTask implements Runnable {
	private final ArrayList bitmaps;
	final IDCardImageUploadPage page;
	private final String[] filePaths;
	private final String[] thumbPaths;
	
	ClipResultReturnTask(IDCardImageUploadPage owner, ArrayList bitmaps, String[] filePaths, String[] thumbPaths) {
		this.page = owner;
		this.bitmaps = bitmaps;
		this.filePaths = filePaths;
		this.thumbPaths = thumbPaths;
	}
	
	public void run() {
		// The listener is nulled after the call, so a second run delivers nothing. The bitmaps are
		// still recycled whether or not a listener was set.
		if(page.bitmapReturnListener != null){
			page.bitmapReturnListener.onReturn(bitmaps, filePaths, thumbPaths); 
			page.bitmapReturnListener = null;
		}
		
		for(int i = 0; i < bitmaps.size(); i++) {
			PLog.out("test", "回收" + i);
			Bitmap bmp = (Bitmap) bitmaps.get(i);
			bmp.recycle();
		}
		bitmaps.clear();
	}
}
