/*
 * Runs after LoadMoreRefundTask has fetched the next page: it hides the loading view, restores the
 * footer padding, and appends any returned orders to the page.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class AppendRefundListTask implements Runnable{
	final LoadMoreRefundTask task;
	private final PageDataInfo.ACTOderListPage data;

	AppendRefundListTask(LoadMoreRefundTask task, PageDataInfo.ACTOderListPage page){
		this.task=task;
		this.data=page;
	}

	@Override
	public void run() {
		task.page.loadingView.setVisibility(View.GONE);
		task.page.footerView.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		// The loading flag is cleared 100 ms later by ResetLoadingFlagTask, and
		// UnRefundLoadMoreScrollListener starts no new load until then.
		task.page.handler.postDelayed(new ResetLoadingFlagTask(this), 100);
		if (data == null) {
			Toast toast = Toast.makeText(task.page.getContext(), "加载失败", Toast.LENGTH_LONG);
			toast.show();
		} else if (data.mOrders != null && data.mOrders.size() > 0) {
			task.page.appendOrders(data.mOrders);
		}
	}
}
