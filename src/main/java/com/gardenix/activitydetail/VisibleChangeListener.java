/*
 * Hides the tab layout, divider and pager while the status tips are visible, and shows them again
 * once the tips are hidden.
 */
package com.gardenix.activitydetail;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
	final ActAttendDetailPage page;
	VisibleChangeListener(ActAttendDetailPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.tabLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
		page.divider.setVisibility(visible ? View.GONE : View.VISIBLE);
		page.viewPager.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
