/*
 * Handles a tab tap by selecting that tab and showing its page.
 */
package com.gardenix.activitydetail;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabBarView tabBar;
	private final int index;
	TabClickListener(TabBarView tabBar, int index) {
		this.tabBar = tabBar;
		this.index = index;
	}
	@Override
	public void onClick(View arg0) {
		tabBar.p.selectTab(index);
		tabBar.p.showTabPage(index);
		// When the bottom tab bar is visible and either the empty-attendee layout or the review
		// container is gone, scrolls the detail view to the top tab bar's top edge.
		if (tabBar.p.tabsContainerBottom.getVisibility() == View.VISIBLE 
				&& (tabBar.p.attendEmptyLayout.getVisibility() == View.GONE || tabBar.p.reviewContainer.getVisibility() == View.GONE)) {
			tabBar.p.detailScroll.scrollTo(0, tabBar.p.tabsContainerTop.getTop());
		}
	}
}
