/*
 * Hands a refreshed goods list, which may be null, to page.setPageData on the thread behind the
 * page's handler.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class SendGoodsListRefreshResultTask implements Runnable {
	final SendGoodsListRefreshTask task;
	private final PageDataInfo.GoodsListInfo info;
	
	SendGoodsListRefreshResultTask(SendGoodsListRefreshTask task, PageDataInfo.GoodsListInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		task.page.setPageData(info);
	}
}
