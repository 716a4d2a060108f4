/*
 * Download callback for one comment thumbnail: it caches the bitmap in the page's shared cache and
 * draws it only if the view still points at that thumbnail URL.
 */
package com.gardenix.v100.card;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class CommentImageDownloadListener implements DnImg.OnDnImgListener {
	final CommentImageView imageView;

	CommentImageDownloadListener(CommentImageView imageView) {
		this.imageView = imageView;
	}

	public void onFinish(String url, String path, Bitmap bitmap) {
		this.imageView.item.page.memoryCache.put(url, bitmap);
		// Guards against a recycled view that was given a different image while this download was
		// running.
		if (this.imageView.imageInfo != null && url != null && url.equals(this.imageView.imageInfo.thumb)) {
			this.imageView.setImageBitmap(bitmap);
		}

	}

	public void onProgress(String url, int progress, int total) {
	}
}
