/*
 * Page-change listener for HelpPager. On scroll and on selection it tells the position callback
 * whether the position is the last real page or an earlier one; both helpCallback branches behave
 * the same. When a HelpCallback exists, the adapter adds one empty position past the pages.
 * Selecting that position snaps back a page and ends the guide.
 */
package com.gardenix.common.intropage;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class HelpPageChangeListener implements OnPageChangeListener{
	final HelpPager pager;

	HelpPageChangeListener(HelpPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pager.pagePositionCallback != null) {
			if (pager.helpCallback != null) {
				// Example with 3 pages: position 2 gives 3 >= 3 and OnLastPage, while position 1
				// gives OnPrePage.
				if (position + 1 >= pager.pages.size()) {
					pager.pagePositionCallback.OnLastPage();
				} else {
					pager.pagePositionCallback.OnPrePage();
				}
			} else {
				if (position + 1 >= pager.pages.size()) {
					pager.pagePositionCallback.OnLastPage();
				} else {
					pager.pagePositionCallback.OnPrePage();
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Reachable only through the extra position that getCount adds when a HelpCallback is set;
		// for example, with 3 pages, swiping to position 3.
		if (position >= pager.pages.size()) {
			if (pager.helpCallback != null) {
				pager.viewPager.setCurrentItem(position-1, true);
				pager.helpCallback.OnHelpFinish();
			}
		}
		
		if (pager.pagePositionCallback != null) {
			if (pager.helpCallback != null) {
				if (position + 1 >= pager.pages.size()) {
					pager.pagePositionCallback.OnLastPage();
				} else {
					pager.pagePositionCallback.OnPrePage();
				}
			} else {
				if (position + 1 >= pager.pages.size()) {
					pager.pagePositionCallback.OnLastPage();
				} else {
					pager.pagePositionCallback.OnPrePage();
				}
			}
		}
		// For that extra position no dot has the index, so none is highlighted.
		pager.UpdatePageNum(position, pager.pages.size());
	}
}
