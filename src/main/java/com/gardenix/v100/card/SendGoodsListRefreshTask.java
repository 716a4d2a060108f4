/*
 * Reloads the goods list, stamps and stores its statistics info, decides whether more pages exist,
 * and posts the result for display.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class SendGoodsListRefreshTask implements Runnable {
	final SendGoodsListPage page;
	
	SendGoodsListRefreshTask(SendGoodsListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		PageDataInfo.GoodsListInfo info = page.requestGoodsList();
		if (info != null && info.mTongjiInfo != null) {
			// The pid is overwritten with a fixed value before the statistics info is handed to
			// the page.
			info.mTongjiInfo.pid = "1250026";
			page.setTongJiInfo(info.mTongjiInfo);
		}
		// Fewer than 20 items, or none, ends paging; for example, 12 items sets hasMore to false.
		// A null info leaves hasMore unchanged.
		if (info != null && (info.mGoodsInfos == null || info.mGoodsInfos.size() < 20)) {
			page.hasMore = false;
		}
		page.handler.post(new SendGoodsListRefreshResultTask(this, info));
	}
}
