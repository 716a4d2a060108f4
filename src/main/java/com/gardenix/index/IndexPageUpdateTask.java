/*
 * Applies a finished index load. Fresh data hides the status tips and is bound to the page. A
 * failed load shows the access-fail tip only when no earlier data exists, so earlier content stays
 * visible.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo;

class IndexPageUpdateTask implements Runnable {
	private final IndexPageInfo pageInfo;
	final IndexDataLoadRunnable loadTask;
	
	IndexPageUpdateTask(IndexDataLoadRunnable loadTask, IndexPageInfo pageInfo) {
		this.loadTask = loadTask;
		this.pageInfo = pageInfo;
	}
	
	@Override
	public void run() {
		if (pageInfo != null) {
			loadTask.page.statusTips.hide();
			loadTask.page.bindData(pageInfo, false);
		} else {
			if (loadTask.page.indexInfo == null) {
				loadTask.page.statusTips.showAccessFail();
			}
		}
	}
	
}
