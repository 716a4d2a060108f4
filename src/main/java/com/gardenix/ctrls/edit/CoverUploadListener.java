/*
 * Takes a cover upload result: when bitmaps and urls are both non-null, an immutable ARGB_8888
 * copy of the first bitmap becomes the cover and the first URL goes into editInfo.coverImg; other
 * entries and filepaths are ignored.
 */
package com.gardenix.ctrls.edit;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.gardenix.v110.edit.ImageUploadHelper.OnBitmapReturnListener;

import java.util.ArrayList;

class CoverUploadListener implements OnBitmapReturnListener {
	final CoverAndWorkItem item;
	CoverUploadListener(CoverAndWorkItem item) {
		this.item = item;
	}
	@Override
	public void onReturn(ArrayList bitmaps, String[] urls, String[] filepaths) {
		if(bitmaps != null && urls != null) {
			Bitmap bitmap = ((Bitmap)bitmaps.get(0)).copy(Config.ARGB_8888, false);
			item.setCoverImage(bitmap);
			item.editInfo.coverImg = urls[0];
		}
	}
}
