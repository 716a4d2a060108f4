/*
 * On retry, the goods page is requested again with the page's stored goods id and source.
 */
package com.gardenix.v100.card;

import com.gardenix.ctrls.StatusTips;

class ServiceDetailRetryListener implements StatusTips.OnRetryListener {
	ServiceDetailRetryListener(ServiceDetailPage svc) {
		this.page = svc;
	}

	final ServiceDetailPage page;

	@Override
	public void onRetry() {
		page.getGoodsPageInfo(page.goodsId, page.fromSource);
	}

}
