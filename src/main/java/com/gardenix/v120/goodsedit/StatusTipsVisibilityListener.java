/*
 * Keeps the scroll view and the status tips from showing together: the scroll view is set to GONE
 * whenever the tips show and to VISIBLE otherwise.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

/**
 * 当状态条显示或影藏调用这个回调函数
 */
class StatusTipsVisibilityListener implements OnVisibleChangeListener {
    final GoodsACTEditPage page;
    
	StatusTipsVisibilityListener(GoodsACTEditPage page) {
	    this.page = page;
    }
	@Override
	public void onVisibleChanged(boolean visible) {
		page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
