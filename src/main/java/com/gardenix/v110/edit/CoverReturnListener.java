/*
 * Uses the first uploaded bitmap and URL as an item's cover. The bitmap is shown through setCover
 * and the URL is stored in userInfo.coverImg.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import java.util.ArrayList;

class CoverReturnListener implements ImageUploadHelper.OnBitmapReturnListener {
	final InformationItem item;
	
	CoverReturnListener(InformationItem item) {
		this.item = item;
	}
	
	@Override
	public void onReturn(ArrayList bitmaps, String[] urls, String[] paths) {
		// The call is ignored when there are no bitmaps or no URLs.
		if (bitmaps == null || urls == null) return;
		// The item keeps an ARGB_8888 copy, because the return runnables here recycle the
		// originals right after onReturn.
		Bitmap bitmap = ((Bitmap) bitmaps.get(0)).copy(Bitmap.Config.ARGB_8888, false);
		item.setCover(bitmap);
		item.userInfo.coverImg = urls[0];
	}
}
