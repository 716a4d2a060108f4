/*
 * Routes downloaded images to the edit page's information item. A bitmap whose key equals the
 * user's icon URL becomes the header icon, and one whose key equals the cover URL becomes the
 * cover. Cached and finished downloads are handled alike, and progress is ignored.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CoverLoadListener implements DnImg.OnDnImgCacheListener
{
	final EditPage page;
	
	CoverLoadListener( EditPage page ) {
		this.page = page;
	}
	
	public void onCache(String key, String tag, Bitmap bmp) {
		// The icon is checked first, so when icon and cover share a key only the header icon is
		// set.
		if (bmp != null && page.userInfo.icon != null && page.userInfo.icon.equals(key)) {
			page.informationItem.setHeaderIcon(bmp);
		} else if (bmp != null && page.userInfo.coverImg != null && page.userInfo.coverImg.equals(key)) {
			page.informationItem.setCover(bmp);
		}
	}

	public void onFinish(String key, String tag, Bitmap bmp) {
		if (bmp != null && page.userInfo.icon != null && page.userInfo.icon.equals(key)) {
			page.informationItem.setHeaderIcon(bmp);
		} else if (bmp != null && page.userInfo.coverImg != null && page.userInfo.coverImg.equals(key)) {
			page.informationItem.setCover(bmp);
		}
	}

	public void onProgress(String key, int curLen, int totalLen) {
	}
}
