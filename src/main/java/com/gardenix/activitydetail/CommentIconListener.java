/*
 * Receives a finished icon download for one comment and puts the bitmap into that comment's icon
 * view.
 */
package com.gardenix.activitydetail;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo.CommentInfo;
import com.gardenix.utils.dn.DnImg;

class CommentIconListener implements DnImg.OnDnImgListener {
	final CommentView item;
	final private CommentInfo info;
	CommentIconListener(CommentView item, CommentInfo info) {
		this.item = item;
		this.info = info;
	}

	@Override
	public void onFinish(String url, final String path, final Bitmap bmp) {
		// The bitmap is applied only when the finished URL equals this comment's icon URL, so a
		// download for any other URL leaves the view unchanged.
		if (info.icon != null && info.icon.equals(url)) {
			item.iconView.setImageBitmap(bmp);
		}
	}

	@Override
	public void onProgress(String source, int percent, int position) {
	}
}
