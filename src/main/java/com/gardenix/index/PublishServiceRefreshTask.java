/*
 * Runs the delayed refresh: it hides the page's status tips, then reloads the service types with
 * getServiceType(true).
 */
package com.gardenix.index;

class PublishServiceRefreshTask implements Runnable {
	final PublishServiceRefreshListener listener;

	PublishServiceRefreshTask(PublishServiceRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.page.statusTips.hide();
		listener.page.getServiceType(true);
	}

}
