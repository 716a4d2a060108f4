package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

/**
 * The retry button on the status tips loads the service types again.
 */
class ChooseServiceRetryListener implements StatusTips.OnRetryListener {
	final ChooseServicePage page;

	ChooseServiceRetryListener(ChooseServicePage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.getChooseGoodsType();
	}
}
