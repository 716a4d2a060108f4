/*
 * Serves HelpPager's own page views to the ViewPager. The count is the page count plus one when a
 * HelpCallback is set, and that extra position gets no view. getItemPosition always answers
 * POSITION_NONE, so every data change rebuilds the pages. startUpdate keeps the dots in step.
 */
package com.gardenix.common.intropage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class HelpPagerAdapter extends PagerAdapter {
	final HelpPager pager;

	HelpPagerAdapter(HelpPager pager) {
		super();
		this.pager = pager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips the null object that instantiateItem returns for the extra position.
		if (object != null && object instanceof View) {
			View view = (View) object;
			container.removeView(view);
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		if (pager.pages != null) {
			if (pager.helpCallback != null) {
				count = pager.pages.size() + 1;
			} else {
				count = pager.pages.size();
			}
		}
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = null;
		// Out-of-range positions, namely the extra one, return null, which isViewFromObject never
		// matches to a child.
		if (position >= 0 && position < pager.pages.size()) {
			v = (View) pager.pages.get(position);
			container.addView(v);
		}
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		// Runs at the start of each ViewPager update pass, so dots are added as AddPage adds
		// pages; it uses the real page count, so the extra position never gets a dot.
		pager.UpdatePageNum(pager.viewPager.getCurrentItem(), pager.pages.size());
		super.startUpdate(container);
	}
}
