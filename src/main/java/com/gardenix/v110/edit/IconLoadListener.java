/*
 * Sets a property item's icon from an image download, both when it comes from cache and when it
 * finishes.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class IconLoadListener implements DnImg.OnDnImgCacheListener
{
	final EditPage page;
	private final PropertyEditItem item;
	
	IconLoadListener( EditPage page, PropertyEditItem item ) {
		this.page = page;
		this.item = item;
	}
	
	public void onCache(String key, String tag, Bitmap bmp) {
		// A null key passes even with a null bitmap, which sets the icon to null; a null bitmap
		// for a real key is ignored.
		if (bmp != null || key == null) {
			this.item.setIconImage(bmp);
		}
	}

	public void onFinish(String key, String tag, Bitmap bmp) {
		if (bmp != null || key == null) {
			this.item.setIconImage(bmp);
		}
	}

	public void onProgress(String key, int curLen, int totalLen) {
	}
}
