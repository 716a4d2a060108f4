/*
 * When the refreshable view requests a refresh, this waits 500 ms through the page's postDelayed,
 * then runs PublishServiceRefreshTask to reload the service types.
 */
package com.gardenix.index;

import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;

class PublishServiceRefreshListener implements RefreshListener {
	final PublishServiceEntrancePage page;

	PublishServiceRefreshListener(PublishServiceEntrancePage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		page.postDelayed(new PublishServiceRefreshTask(this), 500);
	}

}
