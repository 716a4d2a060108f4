/*
 * On retry, shows the loading tip first so the request has visible progress, then calls
 * getServiceType(true).
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class PublishServiceRetryListener implements OnRetryListener {
	final PublishServiceEntrancePage page;

	PublishServiceRetryListener(PublishServiceEntrancePage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		// 重新加载数据
		page.getServiceType(true);
	}

}
