/*
 * Runs on the handler thread after each fetch and applies pageInfo. On success it appends or
 * replaces users, advances pageIndex and refreshes the grid. A null result clears everything and
 * shows the failure tip with retry.
 */
package com.gardenix.activitydetail;

import com.gardenix.yyseller.PLog;

class FetchResultTask implements Runnable {
	final FetchUsersTask outer;

	FetchResultTask(FetchUsersTask fetchUsersTask) {
		outer = fetchUsersTask;
	}

	@Override
	public void run() {
		// Cleared first so that the loadPage(0) below, or the grid's next load, is not dropped.
		outer.outer.loading = false;
		// A refresh that came while a later page was in flight: that page is dropped and page 0 is
		// fetched now.
		if (outer.outer.needReload && outer.pageIndex != 0) {
			outer.outer.loadPage(0);
			return;
		}
		if(outer.outer.refreshView.getIsRefreshing()){
			PLog.out("aa", "下拉结束");
			outer.outer.refreshView.finishRefresh(true);
		}
		
		if (outer.outer.pageInfo != null) {
			if (outer.outer.needReload) {
				outer.outer.users.clear();
				outer.outer.needReload = false;
			}
			int currentUsersNum = outer.outer.users.size();
			
			if (outer.outer.pageInfo.mUsers != null && outer.outer.pageInfo.mUsers.size() > 0) {
				// Once any page has brought users, a later empty page skips the empty state and
				// falls through to mark the end.
				outer.outer.hasMore = false;
				outer.outer.users.addAll(outer.outer.users.size(), outer.outer.pageInfo.mUsers);
			}
			
			// no user has been loaded yet and the server returned none: show the empty state
			else if(outer.outer.hasMore) {
				outer.outer.statusTips.hide();
				outer.outer.showPageInfo(outer.outer.pageInfo);
				outer.outer.userList.showEmpty();
				return;
			}
			// A page adding fewer than pageSize users, including none, is treated as the last, so
			// the grid stops asking for more.
			if ((outer.outer.users.size() - currentUsersNum) < ActAttendDetailPage.pageSize) {
				outer.outer.userList.setReachedEnd();
			}
			outer.outer.showPageInfo(outer.outer.pageInfo);
			if (outer.outer.pageIndex != 0 && outer.outer.needScrollToPage) {
				outer.outer.userList.gridView.setSelection(outer.outer.pageIndex * ActAttendDetailPage.pageSize - 16);
				outer.outer.needScrollToPage = false;
			}
			
			outer.outer.userList.enableLoadMore();
			// Advanced only here, after this page's users were added.
			outer.outer.pageIndex++;
			outer.outer.statusTips.hide();
		}
		
		else {
			outer.outer.statusTips.showAccessFail();
			outer.outer.pageIndex = 0;
			outer.outer.users.clear();
			outer.outer.userList.hideAll();
			outer.outer.userList.resetLoadState();
			outer.outer.attendStrView.setText("");
			outer.outer.attendNumView.setText("");
			outer.outer.totalNumView.setText("");
		}
	}
}
