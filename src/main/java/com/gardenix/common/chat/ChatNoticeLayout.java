package com.gardenix.common.chat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Bubble of a notice message: the view its picture goes into.
 */
class ChatNoticeLayout extends RelativeLayout {
	ImageView imageView;

	public ChatNoticeLayout(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
