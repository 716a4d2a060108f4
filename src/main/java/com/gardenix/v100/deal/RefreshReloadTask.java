/*
 * Posted 500 ms after a pull-to-refresh, this hides the status tips and reloads the list starting
 * from offset 0.
 */
package com.gardenix.v100.deal;

class RefreshReloadTask implements Runnable{
	final UnRefundRefreshListener listener;

	RefreshReloadTask(UnRefundRefreshListener listener){
		this.listener=listener;
	}

	public void run() {
		listener.page.statusTips.hide();
		listener.page.offset = 0;
		listener.page.getPageInfo();
	}
}
