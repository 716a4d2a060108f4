/*
 * Forwards a position tapped on the tab indicator to the page's selectTab.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.ViewPagerIndicator.OnChangePageListener;

class StageIndicatorChangeListener implements OnChangePageListener {

	final ActStageListPage page;

	StageIndicatorChangeListener(ActStageListPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onChange(int position) {
		page.selectTab(position);
	}
}
