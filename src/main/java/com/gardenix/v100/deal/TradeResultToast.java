/*
 * Reports a trade operation's outcome on the handler's thread. Only a non-null result with code 1
 * is a success: it shows the server's msg and reloads the current tab. A null result or any other
 * code shows a fixed text.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class TradeResultToast implements Runnable {

	final ActStageTradeOperationTask task;

	private final ResultMessage message;

	TradeResultToast(ActStageTradeOperationTask job, ResultMessage data) {
		super();
		this.task = job;
		this.message = data;
	}

	@Override
	public void run() {
		if (message != null && message.code == 1) {
			Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
			task.page.currentTab.type = 0;
			task.page.getOrderList();
		} else {
			Toast.makeText(task.page.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
			// No reload starts on failure, so no OrderListUpdater will run to hide the progress
			// bar; it is hidden here instead.
			task.page.progressBar.setVisibility(View.GONE);
		}
	}
}
