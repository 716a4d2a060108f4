/*
 * Handles a tap on a city cell. It stores the city's LocationId and name in Configure, saves the
 * configuration, and then passes the city to the page's choose-city listener.
 */
package com.gardenix.v100.locationpage;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.common.serverapi.ServiceUtils.LocationInfo;
import com.gardenix.yyseller.Configure;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final LocationPage page;

	CityItemClickListener(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Nothing happens, not even saving, when no listener is set or the position is past the
		// end of the list. For example, a tap at position 5 on a 5-item list is ignored.
		if (page.chooseCityListener != null && page.cityList != null && page.cityList.size() > position) {
			Configure.setLocationId(((LocationInfo) page.cityList.get(position)).LocationId);
			Configure.setLocationName(((LocationInfo) page.cityList.get(position)).name);
			Configure.saveConfig(page.getContext());
			page.chooseCityListener.OnChooseCity((LocationInfo) page.cityList.get(position));
		}
	}
}
