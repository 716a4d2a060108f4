/*
 * Applies PageInfoLoader's fetch result to the page. The status tips are always hidden first. New
 * data is stored and drawn, and the content is shown. If nothing arrived and no cached info
 * exists, the access-failure tips are shown instead.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class MineCenterUiTask implements Runnable {
	final PageInfoLoader task;
	private final PageDataInfo.MyCenter center;

	MineCenterUiTask(PageInfoLoader task, PageDataInfo.MyCenter center) {
		this.task = task;
		this.center = center;
	}

	@Override
	public void run() {
		this.task.page.statusTips.hide();
		if (this.center != null) {
			this.task.page.refreshView.setVisibility(View.VISIBLE);
			this.task.page.myCenterInfo = this.center;
			this.task.page.updateUserInfo();
			// The income item is shown only when the data carries an mDirectPay link, because
			// clicking it opens that link.
			this.task.page.incomeItem.setVisibility(this.task.page.myCenterInfo.mDirectPay != null ? View.VISIBLE : View.GONE);
		} else if ((this.center == null) && (this.task.page.myCenterInfo == null)) {
			this.task.page.statusTips.showAccessFail();
			this.task.page.refreshView.setVisibility(View.GONE);
		}
	}
}
