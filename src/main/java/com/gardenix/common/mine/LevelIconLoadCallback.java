/*
 * Receives level badge image results from DnImg and shows them in the page's badgeView, both when
 * a cached copy is found and when loading finishes.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class LevelIconLoadCallback implements DnImg.OnDnImgCacheListener {
	final MinePage page;

	LevelIconLoadCallback(MinePage page) {
		this.page = page;
	}

	@Override
	public void onProgress(String tag, int current, int max) {
	}

	@Override
	public void onCache(String tag, String filePath, Bitmap bm) {
		// The bitmap is ignored unless page info is loaded, the tag still equals
		// myCenterInfo.levelIcon and a bitmap was delivered. This keeps a late result for an old
		// badge from overwriting a newer one.
		if ((this.page.myCenterInfo == null) 
				|| (!tag.equals(this.page.myCenterInfo.levelIcon)) || (bm == null)) {
			return;
		}
		this.page.badgeView.setImageBitmap(bm);
	}

	@Override
	public void onFinish(String tag, String filePath, Bitmap bm) {
		if ((this.page.myCenterInfo == null) 
				|| (!tag.equals(this.page.myCenterInfo.levelIcon)) || (bm == null)) {
			return;
		}
		this.page.badgeView.setImageBitmap(bm);
	}
}
