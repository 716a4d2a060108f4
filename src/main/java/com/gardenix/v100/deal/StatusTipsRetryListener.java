/*
 * A retry from the status tips shows the loading state and reloads the list from offset 0.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.StatusTips;

class StatusTipsRetryListener implements StatusTips.OnRetryListener{
	final UnRefundListPage page;

	StatusTipsRetryListener(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.offset=0;
		page.getPageInfo();
	}
}
