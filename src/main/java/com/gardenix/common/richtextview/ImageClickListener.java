/*
 * Forwards a click on a RichImageView, with its image URL, to the owning RichTextView's
 * imgClickListener, and does nothing when no listener is set.
 */
package com.gardenix.common.richtextview;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final RichImageView imageView;
	
	ImageClickListener(RichImageView imageView) {
		super();
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		if (imageView.richTextView.imgClickListener != null) {
			imageView.richTextView.imgClickListener.onClickImg(imageView.imageUrl);
		}
	}
}
