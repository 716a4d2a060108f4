/*
 * Adds each uploaded picture to the works grid, its URL to editInfo.picUrl and its local path to
 * workUrls; null bitmaps or urls add nothing.
 */
package com.gardenix.ctrls.edit;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.gardenix.v110.edit.ImageUploadHelper.OnBitmapReturnListener;

import java.util.ArrayList;

class PicUploadListener implements OnBitmapReturnListener {
	final CoverAndWorkItem item;
	PicUploadListener(CoverAndWorkItem item) {
		this.item = item;
	}
	@Override
	public void onReturn(ArrayList bitmaps, String[] urls, String[] filepaths) {
		if(bitmaps != null && urls != null) {
			// Runs from the last index down; all three arrays are indexed together, so urls and
			// filepaths need at least as many entries as bitmaps.
			for(int i = bitmaps.size() - 1; i>=0; i--) {
				Bitmap bitmap = ((Bitmap)bitmaps.get(i)).copy(Config.ARGB_8888, false);
				item.addWorkBitmap(bitmap, urls[i], 1);
				item.editInfo.picUrl.add(urls[i]);
				// Every entry records filepaths[i], the path of its own image.
				item.workUrls.add(filepaths[i]);
			}
		}
	}
}
