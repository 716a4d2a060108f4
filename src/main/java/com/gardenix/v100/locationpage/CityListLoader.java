/*
 * Fetches the city list on a worker thread. When no cities are shown yet, it first posts a loading
 * dialog; it then posts the result, even null, to CityListApplier on the main handler.
 */
package com.gardenix.v100.locationpage;

import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;

class CityListLoader implements Runnable {

	final LocationPage page;

	CityListLoader(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		if (page.cityList == null || page.cityList.size() == 0) {
			page.mainHandler.post(new LoadingDialogShower(this));
		}
		ArrayList locations = ServiceUtils.getLocationList();
		page.mainHandler.post(new CityListApplier(this, locations));
	}
}
