/*
 * On pull-to-refresh, restarts paging from page 0 with needReload set, so the page-0 result
 * replaces the list instead of being appended.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;

class AttendRefreshListener implements RefreshListener {
	final AttendDetailView outer;

	AttendRefreshListener(AttendDetailView attendDetailView) {
		outer = attendDetailView;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		outer.pageIndex = 0;
		outer.needReload = true;
		outer.userList.resetLoadState();
		outer.loadPage(outer.pageIndex);
	}
}
