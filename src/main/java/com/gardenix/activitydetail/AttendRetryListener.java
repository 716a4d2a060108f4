/*
 * On retry, restarts paging from page 0 with needReload set, like a refresh, and posts
 * RetryLoadingTask to show the loading tip.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class AttendRetryListener implements OnRetryListener {
	final AttendDetailView outer;

	AttendRetryListener(AttendDetailView attendDetailView) {
		outer = attendDetailView;
	}

	@Override
	public void onRetry() {
		outer.needReload = true;
		outer.pageIndex = 0;
		outer.userList.resetLoadState();
		outer.loadPage(outer.pageIndex);
		outer.page.handler.post(new RetryLoadingTask(this));
	}
}
