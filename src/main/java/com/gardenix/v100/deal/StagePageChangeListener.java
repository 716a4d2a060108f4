/*
 * Keeps the tab indicator in step with swipes of the pager and reloads orders each time a page
 * becomes selected.
 */
package com.gardenix.v100.deal;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class StagePageChangeListener implements OnPageChangeListener {

	final ActStageListPage page;

	StagePageChangeListener(ActStageListPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPix) {
		// The fractional offset lets the indicator move between tabs during a scroll rather than
		// jumping.
		page.tabIndicator.updatePosition(position, offset);
	}

	@Override
	public void onPageSelected(int position) {
		// The selected tab becomes currentTab and its type is reset to 0 before getOrderList, the
		// same reset used after order actions.
		page.currentTab = page.tabs[position];
		page.currentTab.type = 0;
		page.tabIndicator.setCurItem(position);
		page.getOrderList();
	}
}
