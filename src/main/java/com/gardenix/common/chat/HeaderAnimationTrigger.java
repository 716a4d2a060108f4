package com.gardenix.common.chat;

/**
 * Runs on the scheduler thread and posts the header step to the handler.
 */
class HeaderAnimationTrigger implements Runnable {
	final PullToRefreshListView view;

	HeaderAnimationTrigger(PullToRefreshListView listView) {
		view = listView;
	}

	@Override
	public void run() {
		view.handler.sendEmptyMessage(1);
	}

}
