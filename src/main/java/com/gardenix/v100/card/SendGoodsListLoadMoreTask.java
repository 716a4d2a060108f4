/*
 * Fetches the next page of goods through page.requestGoodsList, marks the page as loading, and
 * posts the result to SendGoodsListLoadMoreResultTask. SendGoodsListResetLoadingTask later clears
 * that flag.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class SendGoodsListLoadMoreTask implements Runnable {
	final SendGoodsListPage page;
	
	SendGoodsListLoadMoreTask(SendGoodsListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.GoodsListInfo goodsListInfo = page.requestGoodsList();
		page.loading = true;
		page.handler.post(new SendGoodsListLoadMoreResultTask(this, goodsListInfo));
	}
}
