/*
 * Retry handler for the placeholder's status tips; it shows the loading state and restarts the
 * module download.
 */
package com.gardenix.framework.module;

import com.gardenix.ctrls.StatusTips;

class PlaceholderRetryListener implements StatusTips.OnRetryListener {
	final PlaceholderPage placeholder;
	
	PlaceholderRetryListener(PlaceholderPage p) {
		placeholder = p;
	}

	@Override
	public void onRetry() {
		placeholder.reloadPage();
	}
}
