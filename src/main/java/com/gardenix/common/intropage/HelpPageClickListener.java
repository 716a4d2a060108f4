/*
 * Moves a HelpPager one page forward when a page is clicked. Clicking the last page reports the
 * guide finished instead of moving. Before moving, the position callback is told that earlier
 * pages still follow.
 */
package com.gardenix.common.intropage;

import android.view.View;

class HelpPageClickListener implements View.OnClickListener {
	final HelpPager pager;

	HelpPageClickListener(HelpPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		if (pager.pages != null && pager.viewPager != null) {
			int count = pager.pages.size();
			for (int i = 0; i < count; i++) {
				// Finds the clicked page's index by reference among the added pages.
				if (v == pager.pages.get(i)) {
					// Example with 3 pages: a click on index 2 gives 3 >= 3, which finishes the
					// guide and stops the search without moving.
					if (i + 1 >= count) {
						if (pager.helpCallback != null) {
							pager.helpCallback.OnHelpFinish();
						}
						break;
					}
					
					// 设置Position回调接口
					if (pager.pagePositionCallback != null) {
						if (pager.helpCallback != null) {
							if (i + 1 >= pager.pages.size()) {
								pager.pagePositionCallback.OnLastPage();
							} else {
								pager.pagePositionCallback.OnPrePage();
							}
						} else {
							if (i >= pager.pages.size()) {
								pager.pagePositionCallback.OnLastPage();
							} else {
								pager.pagePositionCallback.OnPrePage();
							}
						}
					}
					
					// Moves with animation; onPageSelected then reports the new position again and
					// refreshes the dots.
					pager.viewPager.setCurrentItem(i + 1, true);
					break;
				}
			}
		}
	}
}
