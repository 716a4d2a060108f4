/*
 * Connects the page's RefreshableView to MinePage.refreshData, so a pull-to-refresh gesture
 * reloads the page's data.
 */
package com.gardenix.common.mine;

import com.gardenix.ctrls.RefreshableView;

class MineRefreshListener implements RefreshableView.RefreshListener {
	final MinePage page;

	MineRefreshListener(MinePage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		this.page.refreshData();
	}
}
