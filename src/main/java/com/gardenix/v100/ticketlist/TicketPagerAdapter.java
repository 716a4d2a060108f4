/*
 * PagerAdapter over the indicator's pageViews list. Pages are prebuilt views that are added to and
 * removed from the pager on request, and each view serves as its own key.
 */
package com.gardenix.v100.ticketlist;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class TicketPagerAdapter extends PagerAdapter {
	final TicketIndicator indicator;

	TicketPagerAdapter(TicketIndicator indicator) {
		super();
		this.indicator = indicator;
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) indicator.pageViews.get(position));
	}

	public int getCount() {
		// Zero until initInfo fills pageViews, so the pager starts with no pages.
		return indicator.pageViews != null ? indicator.pageViews.size() : 0;
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) indicator.pageViews.get(position), 0);
		return indicator.pageViews.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
