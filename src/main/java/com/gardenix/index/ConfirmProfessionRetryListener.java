/*
 * Connects the status tips' retry action to the confirm page's getPageInfo, so a failed load can
 * be requested again.
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class ConfirmProfessionRetryListener implements OnRetryListener {
	final ConfirmProfessionPage owner;

	ConfirmProfessionRetryListener(ConfirmProfessionPage owner) {
		this.owner = owner;
	}

	@Override
	public void onRetry() {
		owner.getPageInfo();
	}
}
