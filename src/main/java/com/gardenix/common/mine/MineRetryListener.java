/*
 * Called when the user retries from the status tips; it restarts loading through
 * MinePage.getPageInfo.
 */
package com.gardenix.common.mine;

import com.gardenix.ctrls.StatusTips;

class MineRetryListener implements StatusTips.OnRetryListener {
	final MinePage page;

	MineRetryListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		this.page.getPageInfo();
	}
}
