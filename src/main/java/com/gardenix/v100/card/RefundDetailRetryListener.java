/*
 * Asks the refund detail page to reload its data when the user taps retry on the status tips.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class RefundDetailRetryListener implements OnRetryListener {
	final RefundDetailPage page;
	
	RefundDetailRetryListener(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.getPageData();
	}
}
