/*
 * Hides the refund page's scroll view while the status tips are visible and restores it when they
 * hide, so the two never show together.
 */
package com.gardenix.v100.card;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class RefundDetailVisibilityListener implements OnVisibleChangeListener {
	final RefundDetailPage page;
	
	RefundDetailVisibilityListener(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
