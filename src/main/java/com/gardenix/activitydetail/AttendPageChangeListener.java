/*
 * Relays ViewPager paging events to an ActAttendDetailPage. Scroll offsets move its indicator, and
 * a selected page switches the page's content and the indicator's current item.
 */
package com.gardenix.activitydetail;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class AttendPageChangeListener implements OnPageChangeListener {
	final ActAttendDetailPage page;
	AttendPageChangeListener(ActAttendDetailPage page) {
		this.page = page;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The indicator is optional, so both callbacks check it for null before using it.
		if (page.indicator != null)
			page.indicator.updatePosition(arg0, arg1);
	}

	@Override
	public void onPageSelected(int arg0) {
		page.selectPage(arg0);
		if (page.indicator != null) {
			page.indicator.setCurItem(arg0);
		}
	}
}
