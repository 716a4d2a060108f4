/*
 * Applies a loaded ChooseTypePage to the loader's page and ends the pull-to-refresh in every
 * branch. A null page shows the access-failure tip and finishes with false. Null mAddItems shows
 * the no-content tip; otherwise the page is bound and the tip hidden.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.ChooseTypePage;

class PublishServiceInfoTask implements Runnable {
	private final ChooseTypePage page;

	PublishServiceInfoTask(ChooseTypeLoadRunnable task, ChooseTypePage typepage) {
		owner = task;
		page = typepage;
	}

	public void run() {
		if (page == null) {
			owner.page.statusTips.showAccessFail();
			owner.page.refreshView.finishRefresh(false);
		} else if (page.mAddItems == null) {
			owner.page.statusTips.showNoContent("\u6682\u65e0\u5185\u5bb9");
			owner.page.refreshView.finishRefresh(true);
		} else {
			owner.page.bindTypePage(page);
			owner.page.statusTips.hide();
			owner.page.refreshView.finishRefresh(true);
		}
	}

	final ChooseTypeLoadRunnable owner;
}
