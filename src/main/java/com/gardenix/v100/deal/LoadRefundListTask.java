/*
 * Fetches the refund list and posts whatever comes back through the page handler to
 * ApplyRefundListTask. That task shows the data or the failure state.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class LoadRefundListTask implements Runnable{
	final UnRefundListPage page;

	LoadRefundListTask(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public void run() {
		PageDataInfo.ACTOderListPage page2 = page.getRefundList();
		page.handler.post(new ApplyRefundListTask(this,page2));
	}
}
