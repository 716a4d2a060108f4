/*
 * Clears the page's loading flag so UnRefundLoadMoreScrollListener can trigger loads again.
 * AppendRefundListTask posts this task 100 ms after appending.
 */
package com.gardenix.v100.deal;

class ResetLoadingFlagTask implements Runnable{
	final AppendRefundListTask task;

	ResetLoadingFlagTask(AppendRefundListTask task){
		this.task=task;
	}

	@Override
	public void run() {
		task.task.page.loading = false;
	}
}
