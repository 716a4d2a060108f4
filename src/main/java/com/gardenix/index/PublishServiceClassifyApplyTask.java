/*
 * Applies a fetched PublishClassifyInfo to PublishServicePage, calling showIntroIfNeeded first. A
 * null result shows the access-failure tip and null items show the no-content tip; otherwise the
 * page is filled and the tip hidden.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.PublishClassifyInfo;

class PublishServiceClassifyApplyTask implements Runnable {
	PublishServiceClassifyApplyTask(PublishServiceClassifyLoadTask task, PublishClassifyInfo publishclassifyinfo) {
		this.task = task;
		info = publishclassifyinfo;
	}

	public void run() {
		task.page.showIntroIfNeeded();
		if(info == null)
			task.page.statusTips.showAccessFail();
		else
		if(info.items == null)
			task.page.statusTips.showNoContent("\u6682\u65e0\u5185\u5bb9");
		else {
			task.page.setPageInfo(info);
			task.page.statusTips.hide();
		}
	}

	final PublishServiceClassifyLoadTask task;
	private final PublishClassifyInfo info;
}
