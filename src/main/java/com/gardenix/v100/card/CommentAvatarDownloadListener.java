/*
 * Download callback for a comment row's avatar: each finished bitmap goes into the page's shared
 * cache, but it is drawn only if the row still shows that icon.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CommentAvatarDownloadListener implements DnImg.OnDnImgListener {
	final CommentPageItemView item;

	CommentAvatarDownloadListener(CommentPageItemView item) {
		this.item = item;
	}

	public void onFinish(String url, String path, Bitmap bitmap) {
		this.item.page.memoryCache.put(url, bitmap);
		// The adapter recycles rows, so a late download for an earlier comment must not replace
		// the avatar of the comment now shown.
		if (this.item.info != null && this.item.info.icon != null && this.item.info.icon.equals(url)) {
			this.item.avatar.setImageBitmap(bitmap);
		}

	}

	public void onProgress(String url, int progress, int total) {
	}
}
