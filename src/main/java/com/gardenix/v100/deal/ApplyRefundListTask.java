/*
 * Applies the result of a first-page refund list fetch. It either fills the page or shows the
 * empty or failure state, and then ends the pull-to-refresh.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.Utils;

class ApplyRefundListTask implements Runnable{
	final LoadRefundListTask task;
	private final PageDataInfo.ACTOderListPage data;

	ApplyRefundListTask(LoadRefundListTask task, PageDataInfo.ACTOderListPage page){
		this.task=task;
		this.data=page;
	}

	@Override
	public void run() {
		if (data != null) {
			if (data.mOrders != null && data.mOrders.size() > 0) {
				task.page.setData(data.mOrders);
				task.page.statusTips.hide();
				// A first page with fewer than 10 orders gets the same 30-unit footer padding that
				// AppendRefundListTask applies. The number 10 matches the item threshold in
				// UnRefundLoadMoreScrollListener.
				if (data.mOrders.size() < 10) {
					task.page.footerView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
				}
			} else {
				// An empty result sets hasMore to false before the no-content view is shown.
				task.page.hasMore = false;
				task.page.showNoContent();
			}

			if (data.mTongjiInfo != null) {
				TongjiModeInfo mTongjiInfo = data.mTongjiInfo;
				task.page.setTongJiInfo(mTongjiInfo);
			}

			task.page.refreshView.setRefreshEnabled(true);
		} else {
			task.page.showAccessFail();
		}

		// finishRefresh runs on both the success path and the failure path.
		task.page.finishRefresh();
	}
}
