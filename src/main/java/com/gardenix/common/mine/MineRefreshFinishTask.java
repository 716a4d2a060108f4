/*
 * Ends the page's pull-to-refresh, passing true only when the my-center fetch returned data and
 * the balance request reported success.
 */
package com.gardenix.common.mine;

import com.gardenix.common.serverapi.PageDataInfo;

class MineRefreshFinishTask implements Runnable {
	final MyCenterLoader task;
	private final PageDataInfo.MyCenter center;
	private final boolean finished;

	MineRefreshFinishTask(MyCenterLoader task, PageDataInfo.MyCenter center, boolean finished) {
		this.task = task;
		this.center = center;
		this.finished = finished;
	}

	@Override
	public void run() {
		this.task.page.refreshView.finishRefresh((this.center != null) && (this.finished));
	}
}
