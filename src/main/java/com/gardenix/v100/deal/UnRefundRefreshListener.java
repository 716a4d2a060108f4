/*
 * On pull-to-refresh, posts RefreshReloadTask on the page view with a 500 ms delay. That task then
 * resets the offset and reloads.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.RefreshableView;

class UnRefundRefreshListener implements RefreshableView.RefreshListener{
	final UnRefundListPage page;

	UnRefundRefreshListener(UnRefundListPage page){
		this.page=page;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		page.postDelayed(new RefreshReloadTask(this),500);
	}
}
