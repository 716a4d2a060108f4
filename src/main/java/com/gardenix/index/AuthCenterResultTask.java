/*
 * Applies an auth-center fetch result to the page. A null result shows the access-failure tip and
 * ends the refresh as failed, data without items shows a no-content tip, and otherwise the data
 * goes to updateAuthInfo.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;

class AuthCenterResultTask implements Runnable {
	private final PageDataInfo.ChooseTypePage page;
	final AuthCenterLoadTask task;
	
	AuthCenterResultTask(AuthCenterLoadTask task, PageDataInfo.ChooseTypePage page){
		this.task = task;
		this.page = page;
	}

	@Override
	public void run() {
		if (page == null) {
			task.page.statusTips.showAccessFail();
			task.page.refreshView.finishRefresh(false);
		} else {			
			// Only null counts as no content here; an empty, non-null list still goes to
			// updateAuthInfo.
			if (page.mAddItems == null) {
				task.page.statusTips.showNoContent("暂无内容");
				task.page.refreshView.finishRefresh(true);
			} else {
				task.page.updateAuthInfo(page);
			    task.page.statusTips.hide();
			    // Ends any pull-to-refresh.
			    task.page.refreshView.finishRefresh(true);
			} 
		}
	}
}
