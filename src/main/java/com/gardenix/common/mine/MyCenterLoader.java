/*
 * Does the work for one page refresh. It fetches my-center data, posts it for display, requests
 * the balance, and then posts the end of the refresh with both results.
 */
package com.gardenix.common.mine;

import com.gardenix.common.serverapi.PageDataInfo;

class MyCenterLoader implements Runnable {
	final MinePage page;

	MyCenterLoader(MinePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.MyCenter center = this.page.getMyCenter();
		MinePage.mainHandler.post(new MineRefreshUiTask(this, center));
		boolean success = this.page.requestBalance();
		MinePage.mainHandler.post(new MineRefreshFinishTask(this, center, success));
		// Cleared last, after both requests and both posts, so loading stays true for the whole
		// refresh.
		this.page.loading = false;
	}
}
