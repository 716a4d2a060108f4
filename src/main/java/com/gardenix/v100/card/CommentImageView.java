/*
 * Square thumbnail view for one comment image, tied to its row so it can reach the page's shared
 * cache and image loader.
 */
package com.gardenix.v100.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

class CommentImageView extends ImageView {
	ImageStore.ImageInfo imageInfo;
	final CommentPageItemView item;

	public CommentImageView(CommentPageItemView item, Context context) {
		super(context);
		this.item = item;
	}

	/**
	 * A null ImageInfo is ignored, leaving the previous image and info in place; otherwise a cache
	 * hit draws at once, and a miss starts a download at the 120-unit thumbnail size.
	 */
	public void setImageInfo(ImageStore.ImageInfo imageInfo) {
		if(imageInfo != null) {
			this.imageInfo = imageInfo;
			Bitmap cached = this.item.page.memoryCache.get(imageInfo.thumb);
			if(cached != null) {
				this.setImageBitmap(cached);
			} else {
				this.item.page.imageLoader.dnImg(this.imageInfo.thumb, Utils.getRealPixel2(120), new CommentImageDownloadListener(this));
			}
		}

	}
}
