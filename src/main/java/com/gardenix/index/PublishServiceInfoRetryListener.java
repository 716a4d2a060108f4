/*
 * Retrying from the status tips requests PublishServicePage's data again by calling getPageInfo.
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class PublishServiceInfoRetryListener implements OnRetryListener {
	PublishServiceInfoRetryListener(PublishServicePage publishservicepage) {
		page = publishservicepage;
	}

	public void onRetry() {
		page.getPageInfo();
	}

	final PublishServicePage page;
}
