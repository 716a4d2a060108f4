/*
 * Stores each switched-to image position in the index page's loadingFlag, which
 * IndexPageClickListener uses to choose the tapped banner.
 */
package com.gardenix.index;

import com.gardenix.index.ImgScrollerHolder.ImageSwitchListener;

class BannerSwitchListener implements ImageSwitchListener {
	final IndexPage indexPage;

	BannerSwitchListener(IndexPage indexPage) {
		this.indexPage = indexPage;
	}

	@Override
	public void onImageSwitch(int pos) {
		indexPage.loadingFlag = pos;
	}
}
