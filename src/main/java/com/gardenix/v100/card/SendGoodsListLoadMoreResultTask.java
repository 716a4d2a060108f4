/*
 * Finishes a load-more request. It hides the list footer, then either toasts a failure for a null
 * result or appends the new goods to the list. The loading flag is cleared 100 ms later.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class SendGoodsListLoadMoreResultTask implements Runnable {
	final SendGoodsListLoadMoreTask task;
	private final PageDataInfo.GoodsListInfo info;
	
	SendGoodsListLoadMoreResultTask(SendGoodsListLoadMoreTask task, PageDataInfo.GoodsListInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		task.page.goodsListView.getFooterView().setVisibility(View.GONE);
		// The reset is posted before the result branches, so loading clears after 100 ms whether
		// the fetch failed or succeeded.
		task.page.handler.postDelayed(new SendGoodsListResetLoadingTask(this), 100);
		if (info == null) {
			Toast.makeText(task.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
		} else {
			task.page.goodsListView.addItems(info.mGoodsInfos);
		}
	}
}
