/*
 * Puts a finished avatar download into one comment row's avatar view, but only when the URL
 * matches that comment's icon. Progress updates are ignored.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.CommentInfo;
import com.gardenix.utils.dn.DnImg;

class CommentIconListener implements DnImg.OnDnImgListener {
	CommentIconListener(CommentItemView commentItemView,
			CommentInfo commentInfo) {
		this.itemView = commentItemView;
		this.commentInfo = commentInfo;
	}

	final CommentItemView itemView;
	private final CommentInfo commentInfo;

	@Override
	public void onFinish(String url, String tag, Bitmap bitmap) {
		// A null icon or a different URL leaves the avatar unchanged, so it keeps showing the
		// default image.
		if (commentInfo.icon != null && commentInfo.icon.equals(url)) {
			itemView.avatar.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int cursize, int totalsize) {
	}

}
