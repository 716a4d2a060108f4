/*
 * Applies a refreshed my-center result from MyCenterLoader and redraws the user info; a null
 * result leaves the old info and view untouched.
 */
package com.gardenix.common.mine;

import com.gardenix.common.serverapi.PageDataInfo;

class MineRefreshUiTask implements Runnable {
	final MyCenterLoader task;
	private final PageDataInfo.MyCenter center;

	MineRefreshUiTask(MyCenterLoader task, PageDataInfo.MyCenter center) {
		this.task = task;
		this.center = center;
	}

	@Override
	public void run() {
		if (this.center != null) {
			this.task.page.myCenterInfo = this.center;
			this.task.page.updateUserInfo();
		}
	}
}
