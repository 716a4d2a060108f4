/*
 * Download callback for the popup's avatar: onCache stores the bitmap in the owning view's
 * imageCache under its URL when it is this user's icon. onFinish puts the bitmap into the popup
 * header's avatar, and progress is ignored.
 */
package com.gardenix.activitydetail;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class AvatarCacheListener implements OnDnImgCacheListener{
	
	final UserDetailPage outer;
	private final PageDataInfo.UserInfo userInfo;

	AvatarCacheListener(UserDetailPage userDetailPage, PageDataInfo.UserInfo userInfo) {
		outer = userDetailPage;
		this.userInfo = userInfo;
	}

	@Override
	public void onCache(String url, String key, Bitmap bitmap) {
		if(url != null && bitmap != null && url == userInfo.icon)
			outer.outer.imageCache.put(url, bitmap);
		
	}

	@Override
	public void onFinish(String url, String key, Bitmap bitmap) {
		outer.userItem.avatarImage.setImageBitmap(bitmap);
	}

	@Override
	public void onProgress(String url, int curSize, int totalSize) {
		
	}
}
