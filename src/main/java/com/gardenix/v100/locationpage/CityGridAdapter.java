/*
 * Feeds the page's cityList to the city grid, with one CityItemView per entry bound to the
 * LocationInfo at that position.
 */
package com.gardenix.v100.locationpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.ServiceUtils.LocationInfo;

class CityGridAdapter extends BaseAdapter {

	final LocationPage page;

	CityGridAdapter(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public int getCount() {
		// The count is read from the page on every call, so when the page swaps in a new list and
		// calls notifyDataSetChanged, the grid picks up the new size.
		return page.cityList.size();
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not used here; the click listener reads page.cityList by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a CityItemView, so the cast below cannot fail.
		if (convertView == null || !(convertView instanceof CityItemView)) {
			convertView = new CityItemView(page, page.getContext());
		}
		((CityItemView) convertView).bindLocation((LocationInfo) page.cityList.get(position));
		return convertView;
	}
}
