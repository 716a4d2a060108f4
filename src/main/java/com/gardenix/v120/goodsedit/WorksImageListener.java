/*
 * Receives the downloaded works image and hands it, together with its url, to the page's cover
 * item.
 */
package com.gardenix.v120.goodsedit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * 下载作品的图片.
 */
class WorksImageListener implements OnDnImgListener {
    final GoodsACTEditPage page;
    
	WorksImageListener(GoodsACTEditPage page) {
	    this.page = page;
	}
	/**
	 * Progress updates are ignored.
	 */
	@Override
	public void onProgress(String url, int cur, int total) {
	}
	
	@Override
	public void onFinish(String url, String path, Bitmap bitmap) {
		// A null bitmap or an empty url leaves the cover unchanged.
		if (bitmap != null) {
			if (!TextUtils.isEmpty(url) ) {
			    page.coverItem.setWorksBitmap(bitmap, url);
			}
		}
	}
}
