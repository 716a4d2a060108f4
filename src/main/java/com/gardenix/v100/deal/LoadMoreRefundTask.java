/*
 * Fetches the next refund page and posts it through the page handler to AppendRefundListTask. The
 * loading flag stays true until ResetLoadingFlagTask clears it.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class LoadMoreRefundTask implements Runnable {
	final UnRefundListPage page;

	LoadMoreRefundTask(UnRefundListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.ACTOderListPage data = page.getRefundList();

		page.loading = true;

		page.handler.post(new AppendRefundListTask(this,data));
	}
}
