/*
 * On retry from the status tips, first shows the loading state and then calls page.loadInitData to
 * load again.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

/**
 * 状态栏点击重试，回调函数
 */
class StatusTipsRetryListener implements OnRetryListener {
    final GoodsACTEditPage page;
    
	StatusTipsRetryListener(GoodsACTEditPage page) {
	    this.page = page;
    }
	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.loadInitData();
	}
}
