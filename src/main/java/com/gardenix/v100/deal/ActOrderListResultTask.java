package com.gardenix.v100.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Appends more trade entries on the UI thread; null info shows a load-failure toast.
 */
class ActOrderListResultTask implements Runnable{
	final LoadActOrderListTask task;
	private final PageDataInfo.ACTTradeListInfo info;

	ActOrderListResultTask(LoadActOrderListTask task, PageDataInfo.ACTTradeListInfo info){
		this.task=task;
		this.info=info;
	}

	@Override
	public void run() {
		task.page.footerView.setVisibility(View.GONE);
		// The loader reset is delayed 100 ms so new rows are laid out first.
		task.page.listView.postDelayed(new TradeListLoaderReset(this), 100);
		if (info == null) {
			Toast toast = Toast.makeText(task.page.getContext(), "加载失败", Toast.LENGTH_LONG);
			toast.show();
		} else {
			// A response without a list leaves items unchanged and skips the adapter refresh.
			if (info.mLists != null) {
				task.page.orders.addAll(info.mLists);
				task.page.adapter.notifyDataSetChanged();
			}
		}
	}
}
