/*
 * First UI step of PageInfoLoader. With no cached info it shows loading tips and hides the
 * content; otherwise it draws the cached info at once.
 */
package com.gardenix.common.mine;

import android.view.View;

class MineLoadingUiTask implements Runnable {
	final PageInfoLoader task;

	MineLoadingUiTask(PageInfoLoader task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (this.task.page.myCenterInfo == null) {
			this.task.page.statusTips.showLoading();
			this.task.page.refreshView.setVisibility(View.GONE);
		} else {
			this.task.page.updateUserInfo();
			this.task.page.incomeItem.setVisibility(this.task.page.myCenterInfo.mDirectPay != null ? View.VISIBLE : View.GONE);
		}
	}
}
