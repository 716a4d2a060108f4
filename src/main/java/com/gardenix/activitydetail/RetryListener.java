/*
 * On a retry from the status tips, shows the loading state and requests the tab data again.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {
	final ActAttendDetailPage page;
	RetryListener(ActAttendDetailPage page) {
		this.page = page;
	}
	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.getTabData();
	}
}
