package com.gardenix.v100.card;

import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.GoodsLayout;
import com.gardenix.ctrls.ReboundScrollView;

/**
 * One of the two pages of ServiceDetailPage's GoodsLayout: its root view and the scroll view whose
 * position tells GoodsLayout when to switch pages.
 */
class PageHolder implements GoodsLayout.GoodsContainer {
	final ServiceDetailPage page;
	private RelativeLayout rootLayout;
	private ReboundScrollView scrollView;

	PageHolder(ServiceDetailPage page, RelativeLayout rootLayout, ReboundScrollView scrollView) {
		this.page = page;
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
		// At the bottom once the visible area reaches the height of the scroll view's content.
		View child = scrollView.getChildAt(0);
		int height = child != null ? child.getMeasuredHeight() : 0;
		return scrollView.getScrollY() + scrollView.getHeight() >= height;
	}

	@Override
	public boolean isAtTop() {
		// 0 or less counts as the top, which covers the rebound view's overscroll.
		return scrollView.getScrollY() <= 0;
	}
}
