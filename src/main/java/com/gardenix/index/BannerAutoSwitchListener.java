/*
 * Turns each switch signal from the scroller thread into a BannerSwitchTask and posts it through
 * the index page's handler helper, rather than changing views on that thread.
 */
package com.gardenix.index;

import com.gardenix.index.AutoScrollTextView.OnSwithListener;

class BannerAutoSwitchListener implements OnSwithListener {

	final BannerLayout bannerLayout;

	BannerAutoSwitchListener(BannerLayout bannerLayout) {
		this.bannerLayout = bannerLayout;

	}
	@Override
	public void OnSwith() {
		bannerLayout.indexPage.handlerHelper.postRunnable(new BannerSwitchTask(this));
	}

}
