/*
 * Retrying from the status tips reloads the index page data with loadData(true).
 */
package com.gardenix.index;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class IndexRetryListener implements OnRetryListener {
	final IndexPage indexPage;

	IndexRetryListener(IndexPage indexPage) {
		this.indexPage = indexPage;
	}

	@Override
	public void onRetry() {
		indexPage.loadData(true);
	}

}
