/*
 * Posted by the retry listener so the status tip switches to loading on the handler thread.
 */
package com.gardenix.activitydetail;

class RetryLoadingTask implements Runnable {
	final AttendRetryListener outer;

	RetryLoadingTask(AttendRetryListener attendRetryListener) {
		outer = attendRetryListener;
	}

	@Override
	public void run() {
		outer.outer.statusTips.showLoading();
	}
}
