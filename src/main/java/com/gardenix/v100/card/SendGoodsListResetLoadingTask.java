/*
 * Clears the list page's loading flag. SendGoodsListLoadMoreResultTask posts it with a 100 ms
 * delay.
 */
package com.gardenix.v100.card;

class SendGoodsListResetLoadingTask implements Runnable {
	final SendGoodsListLoadMoreResultTask task;
	
	SendGoodsListResetLoadingTask(SendGoodsListLoadMoreResultTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.task.page.loading = false;
	}
}
