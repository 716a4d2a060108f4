/*
 * Sets an item's header icon from the first uploaded bitmap, and stores the first URL in
 * userInfo.icon.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import java.util.ArrayList;

class HeaderIconReturnListener implements ImageUploadHelper.OnBitmapReturnListener {
	final InformationItem item;
	
	HeaderIconReturnListener(InformationItem item) {
		this.item = item;
	}
	
	@Override
	public void onReturn(ArrayList bitmaps, String[] urls, String[] paths) {
		// Nothing changes if either the bitmap list or the URL array is null.
		if (bitmaps == null || urls == null) return;
		// A copy is kept because the return runnables recycle the passed bitmaps once this
		// returns.
		Bitmap bitmap = ((Bitmap) bitmaps.get(0)).copy(Bitmap.Config.ARGB_8888, false);
		item.setHeaderIcon(bitmap);
		item.userInfo.icon = urls[0];
	}
}
