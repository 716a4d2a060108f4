/*
 * Applies a refund detail fetch result. A null result shows the access-failure tip; otherwise the
 * tips are hidden and the info is handed to page.setPageData.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundDetailResultTask implements Runnable {
	final RefundDetailLoadTask task;
	private final PageDataInfo.RefundDetailInfo info;

	RefundDetailResultTask(RefundDetailLoadTask task, PageDataInfo.RefundDetailInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		if (info == null) {
			task.page.statusTips.showAccessFail();
		} else {
			task.page.statusTips.hide();
			task.page.setPageData(info);
		}
	}
}
