/*
 * A frame that wraps an ImgScroller filling its area, with an optional rounded cover on top and a
 * row of dot indicators centred along the bottom. setImages forwards the list to the scroller and
 * rebuilds the dots with the first one highlighted. Scroller switches are reported through an
 * ImgScrollerHolderSwitchListener. Playback, close and touch-intercept calls pass straight through
 * to the scroller.
 */
package com.gardenix.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.R;

import java.util.ArrayList;

public class ImgScrollerHolder extends FrameLayout {

    public interface ImageSwitchListener {
	void onImageSwitch(int i);
    }

    OnClickListener clickListener;
    private ImgScroller scroller;
    private LinearLayout indicatorLayout;
    private ImageView roundCover;
    private ArrayList imgUrls;
    ImageSwitchListener switchListener;

    public ImgScrollerHolder(Context context) {
	super(context);
	this.imgUrls = new ArrayList();
	this.init(context);
    }

    public ImgScrollerHolder(Context context, AttributeSet attributeset) {
	super(context, attributeset);
	this.imgUrls = new ArrayList();
	this.init(context);
    }

    public ImgScrollerHolder(Context context, AttributeSet attributeset,
	    int defStyle) {
	super(context, attributeset, defStyle);
	this.imgUrls = new ArrayList();
	this.init(context);
    }

    /**
     * Rebuilds every dot on each call, one per image; with 0 or 1 images the row stays empty. An
     * index past the end is clamped to the last dot: 3 images with index 5 highlights the third.
     * Dots are 12 units wide with a 16-unit gap, scaled through Utils.getRealPixel2.
     */
    final void updateIndicators(int i, int i1) {
	this.indicatorLayout.removeAllViews();
	if (i > 1) {
	    if (i1 >= i)
		i1 = i - 1;
	    for (int j = 0; j < i; j++) {
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(Utils.getRealPixel2(12), Utils.getRealPixel2(12));
		if (j > 0)
		    layoutparams.leftMargin = Utils.getRealPixel2(16);
		ImageView imageview = new ImageView(this.getContext());
		imageview.setScaleType(ImageView.ScaleType.FIT_XY);
		if (j != i1)
		    imageview.setImageResource(R.drawable.indicator_off);
		else
		    imageview.setImageResource(R.drawable.indictor_on);
		this.indicatorLayout.addView(imageview, layoutparams);
	    }
	}
    }

    private void init(Context context) {
	LayoutParams layoutparams = new LayoutParams(-1, -1);
	this.scroller = new ImgScroller(context);
	this.scroller.setScaleType(ImageView.ScaleType.FIT_XY);
	this.addView(this.scroller, layoutparams);
	layoutparams = new LayoutParams(-1, -1);
	this.roundCover = new ImageView(context);
	this.roundCover.setBackgroundResource(R.drawable.img_scroller_round_cover);
	this.addView(this.roundCover, layoutparams);
	layoutparams = new LayoutParams(-2, -2);
	// 81 is Gravity.BOTTOM combined with Gravity.CENTER_HORIZONTAL.
	layoutparams.gravity = 81;
	layoutparams.bottomMargin = Utils.getRealPixel(20);
	this.indicatorLayout = new LinearLayout(context);
	// 0 is LinearLayout.HORIZONTAL, so the dots run side by side.
	this.indicatorLayout.setOrientation(0);
	this.addView(this.indicatorLayout, layoutparams);
	this.scroller.setOnImageSwitchListener(new ImgScrollerHolderSwitchListener(this));
    }

    public void addImgUrl(String url) {
	this.imgUrls.add(url);
    }

    public void close() {
	this.scroller.close();
    }

    public void digestInterceptTouchEvent(boolean disallowIntercept) {
	this.scroller.disallowInterceptTouchEvent(disallowIntercept);
    }

    public void play() {
	this.scroller.play();
    }

    public void setImageSwitchListener(ImageSwitchListener listener) {
	this.switchListener = listener;
    }

    public void setImages(String[] images) {
	if (images != null) {
	    this.scroller.setImages(images);
	    this.updateIndicators(images.length, 0);
	}
    }

    /**
     * Stores the listener here and registers a wrapper on the scroller, which keeps it in its own
     * clickListener field.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
	this.clickListener = listener;
	this.scroller.setOnClickListener(new ImgScrollerHolderClickListener(this));
    }

    public void setRoundCover(boolean enable) {
	if (enable) {
	    this.roundCover.setVisibility(View.VISIBLE);
	} else {
	    // GONE removes the cover from layout, not just from view.
	    this.roundCover.setVisibility(View.GONE);
	}
    }

    public void stop() {
	this.scroller.stop();
    }
}
