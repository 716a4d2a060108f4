/*
 * Runnable that sends an empty message with code 2 to the list view's handler each time it runs.
 */
package com.gardenix.common.chat;

class FooterAnimationTrigger implements Runnable {
	final PullToRefreshListView view;
	FooterAnimationTrigger(PullToRefreshListView listView){
		view = listView;
	}
	@Override
	public void run() {
		// The handler does the work on its own looper thread, not on the thread that runs this.
		view.handler.sendEmptyMessage(2);
	}
	
}
