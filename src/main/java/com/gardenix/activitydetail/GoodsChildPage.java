package com.gardenix.activitydetail;

import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.GoodsLayout.GoodsContainer;
import com.gardenix.ctrls.ReboundScrollView;

/**
 * Exposes the detail page's scroll state to GoodsLayout.
 */
class GoodsChildPage implements GoodsContainer {
	final ActivityDetailPage p;
	private RelativeLayout rootLayout;
	private ReboundScrollView scrollView;
	
	public GoodsChildPage(ActivityDetailPage p, RelativeLayout rootLayout, ReboundScrollView scrollView) {
		this.p = p;
		this.rootLayout = rootLayout;
		this.scrollView = scrollView;
	}
	
	@Override
	public View getRootView() {
		return rootLayout;
	}

	@Override
	public void gotoTop() {
		scrollView.scrollTo(0, 0);
	}
	
	@Override
	public boolean isAtBottom() {
		// This requires the scroll view to have a measured first child, and reads as at the bottom
		// once the visible area reaches that child's height.
		int height = scrollView.getChildAt(0).getMeasuredHeight();
		return scrollView.getScrollY() + scrollView.getHeight() >= height;
	}
	
	@Override
	public boolean isAtTop() {
		// A value of 0 or less counts as the top, which covers overscroll in the rebound view.
		return scrollView.getScrollY() <= 0;
	}
	
}
