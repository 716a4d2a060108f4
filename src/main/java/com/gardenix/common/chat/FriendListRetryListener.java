/*
 * When retry is tapped in the status tips, refetches the page's current list type from its latest
 * time.
 */
package com.gardenix.common.chat;

import com.gardenix.ctrls.StatusTips;

class FriendListRetryListener implements StatusTips.OnRetryListener {

	final FriendListPage page;
	FriendListRetryListener(FriendListPage aThis) {
		page = aThis;
	}

	@Override
	public void onRetry() {
		page.fetchList(page.pageType, page.latestTime);
	}

}
