/*
 * Posted during view setup so the status tip switches to loading on the handler thread.
 */
package com.gardenix.activitydetail;

class ShowLoadingTask implements Runnable {
	final AttendDetailView outer;

	ShowLoadingTask(AttendDetailView attendDetailView) {
		outer = attendDetailView;
	}

	@Override
	public void run() {
		outer.statusTips.showLoading();
	}
}
