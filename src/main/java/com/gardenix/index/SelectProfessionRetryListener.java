/*
 * On retry, shows the page's loading state and calls getServiceType(false) to fetch the data
 * again.
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips;

class SelectProfessionRetryListener implements StatusTips.OnRetryListener {
	final SelectProfessionPage page;

	SelectProfessionRetryListener(SelectProfessionPage selectprofessionpage) {
		super();
		this.page = selectprofessionpage;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.getServiceType(false); //重试时重新获取数据
	}
}
