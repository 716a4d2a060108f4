package com.gardenix.v100.card;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over the three prebuilt goods lists of MineServiceList; each page object is the view
 * itself.
 */
class ServicePagerAdapter extends PagerAdapter {
	final MineServiceList list;

	ServicePagerAdapter(MineServiceList list) {
		this.list = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The views stay in the list, so they can be added again later.
		container.removeView((View) list.pages.get(position));
	}

	@Override
	public int getCount() {
		return list.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) list.pages.get(position));
		return list.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
