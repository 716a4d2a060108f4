/*
 * Receives avatar image results from DnImg and puts the bitmap into the page's avatarView, both
 * when a cached copy is found and when loading finishes.
 */
package com.gardenix.common.mine;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class AvatarLoadCallback implements DnImg.OnDnImgCacheListener {
	final MinePage page;

	AvatarLoadCallback(MinePage page) {
		this.page = page;
	}

	@Override
	public void onProgress(String tag, int current, int max) {
	}

	@Override
	public void onCache(String tag, String filePath, Bitmap bm) {
		// The tag must still equal myCenterInfo.icon, so a late result for an earlier icon is
		// dropped instead of replacing the current avatar.
		if ((this.page.myCenterInfo == null) 
				|| (!tag.equals(this.page.myCenterInfo.icon)) || (bm == null)) {
			return;
		}
		this.page.avatarView.setImageBitmap(bm);
	}

	@Override
	public void onFinish(String tag, String filePath, Bitmap bm) {
		if ((this.page.myCenterInfo == null) 
				|| (!tag.equals(this.page.myCenterInfo.icon)) || (bm == null)) {
			return;
		}
		this.page.avatarView.setImageBitmap(bm);
	}
}
