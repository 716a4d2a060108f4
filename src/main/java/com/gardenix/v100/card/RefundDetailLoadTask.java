/*
 * Fetches the refund detail through the page, then posts the result, null or not, to a
 * RefundDetailResultTask through the page's handler helper.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundDetailLoadTask implements Runnable {
	final RefundDetailPage page;
	
	RefundDetailLoadTask(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.RefundDetailInfo refundDetailInfo = page.getRefundDetailInfo();
		page.handlerHelper.postRunnable(new RefundDetailResultTask(this, refundDetailInfo));
	}
}
