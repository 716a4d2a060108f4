/*
 * Receives image downloads for an IntroductionPage. Progress is ignored, and a finished download
 * with a bitmap and a non-empty URL is handed, with that URL, to the page's worksItem.
 */
package com.gardenix.v110.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg;

class WorksImageDownloadListener implements DnImg.OnDnImgListener {
	final IntroductionPage page;
	
	WorksImageDownloadListener(IntroductionPage page) {
		this.page = page;
	}
	
	@Override
	public void onProgress(String url, int progress, int max) {}
	
	@Override
	public void onFinish(String url, String filepath, Bitmap bitmap) {
		// A null bitmap or an empty URL leaves the works item unchanged.
		if (bitmap != null && !TextUtils.isEmpty(url)) {
			page.worksItem.setWorksBitmap(bitmap, url);
		}
	}
}
