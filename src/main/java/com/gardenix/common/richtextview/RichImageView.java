/*
 * An image view inside a RichTextView that downloads its picture through the view's imgLoader once
 * both a URL is set and loading is requested, in either order; ImageLoadListener then shows the
 * result. Clicks report the URL through ImageClickListener, and reset drops both the bitmap and
 * the pending request.
 */
package com.gardenix.common.richtextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

class RichImageView extends ImageView {
	final RichTextView richTextView;
	/**
	 * ImageLoadListener also checks this flag, so a download that completes after reset is not
	 * shown.
	 */
	boolean loadRequested = false;
	String imageUrl = null;
	private DnImg.OnDnImgListener loadListener = new ImageLoadListener(this);
	
	public RichImageView(RichTextView richTextView, Context context) {
		super(context);
		this.richTextView = richTextView;
		setScaleType(ScaleType.CENTER_CROP);
		setOnClickListener(new ImageClickListener(this));
	}
	
	public void startLoad() {
		loadRequested = true;
		if (imageUrl != null) {
			// The size argument is the screen width times 16/9 in integer math, e.g. 1080 gives
			// 1920.
			richTextView.imgLoader.dnImg(imageUrl, Utils.getScreenW() * 16 / 9, loadListener);
		}
	}
	
	public void setImageUrl(String url) {
		this.imageUrl = url;
		if (imageUrl != null) {
			if (loadRequested) {
				richTextView.imgLoader.dnImg(imageUrl, Utils.getScreenW() * 16 / 9, loadListener);
			}
		}
	}
	
	public void reset() {
		loadRequested = false;
		setImageBitmap(null);
	}
	
	public boolean isLoadRequested() {
		return loadRequested;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// when stretched to the view's width, size the height to keep the bitmap's aspect ratio
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if (bitmap != null) {
			setMinimumHeight(1);
			// This runs only with FIT_XY and a laid-out width, e.g. width 1080 and a 400x300
			// bitmap give height 810. The constructor sets CENTER_CROP, so the scale type must be
			// changed first.
			if (getScaleType() == ScaleType.FIT_XY && getWidth() > 0) {
				ViewGroup.LayoutParams params = getLayoutParams();
				params.height = getWidth() * bitmap.getHeight() / bitmap.getWidth();
				if(getParent() != null)
					getParent().requestLayout();
			}
		}
	}
}
