/*
 * Retrying from the status tips reloads PublishTypePage by calling its getPageInfo again.
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class PublishTypeRetryListener implements OnRetryListener {
	PublishTypeRetryListener(PublishTypePage publishtypepage) {
		page = publishtypepage;
	}

	public void onRetry() {
		page.getPageInfo();
	}

	final PublishTypePage page;
}
