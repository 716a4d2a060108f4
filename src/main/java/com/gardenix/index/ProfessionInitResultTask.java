/*
 * Applies the profession page's initial data on the handler thread. A null result shows the
 * access-failure tip; otherwise the value becomes the tips text and the sub-items fill the list,
 * or, when there are none, a no-content tip appears instead.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo;

class ProfessionInitResultTask implements Runnable {
	private final PageDataInfo.ProfessionInfo info;
	final ProfessionInitTask task;
	
	ProfessionInitResultTask(ProfessionInitTask task, PageDataInfo.ProfessionInfo info){
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		if (info == null) {
			task.page.statusTips.showAccessFail();
		} else {			
			task.page.setTipsText(info.value);
			if (info.subItems == null || info.subItems.size() == 0) {
				task.page.statusTips.showNoContent("暂无内容");
			} else {
				task.page.setItemList(info.subItems);
				task.page.statusTips.hide();
			}
		}
	}
}
