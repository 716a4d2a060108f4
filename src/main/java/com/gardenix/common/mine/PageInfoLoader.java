/*
 * Loads the page's data. It reads the cached my-center info into the page and posts a
 * loading-state update, then fetches fresh data, posts it, and finally requests the balance.
 */
package com.gardenix.common.mine;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

class PageInfoLoader implements Runnable {
	final MinePage page;

	PageInfoLoader(MinePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		// Set before MineLoadingUiTask is posted, because that task reads this field to choose
		// between loading tips and cached content.
		page.myCenterInfo = ServiceUtils.getMyCenterInfoCache();
		MinePage.mainHandler.post(new MineLoadingUiTask(this));
		PageDataInfo.MyCenter localMyCenter = this.page.getMyCenter();
		MinePage.mainHandler.post(new MineCenterUiTask(this, localMyCenter));
		this.page.requestBalance();
	}
}
