/*
 * Retry handler for the list's status tip: it shows the loading state again and requests the next
 * page.
 */
package com.gardenix.v100.ticketlist;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {
	final TicketListPage page;

	RetryListener(TicketListPage page) {
		this.page = page;
	}

	public void onRetry() {
		page.statusTips.showLoading();
		page.getPageInfo();
	}
}
