/*
 * Starts a fresh goods list refresh when the user taps retry on the page's status tips.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class SendGoodsListRetryListener implements OnRetryListener {
	final SendGoodsListPage page;
	
	SendGoodsListRetryListener(SendGoodsListPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.refreshData();
	}
}
