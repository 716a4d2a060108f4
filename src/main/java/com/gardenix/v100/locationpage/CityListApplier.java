/*
 * Runs on the main thread after the city list fetch. It swaps in the new list if there is one,
 * dismisses the loading dialog while the activity is not finishing, and then starts reading the
 * device location.
 */
package com.gardenix.v100.locationpage;

import android.app.Activity;

import java.util.ArrayList;

class CityListApplier implements Runnable {

	final CityListLoader loader;

	private final ArrayList cityList;

	CityListApplier(CityListLoader loader, ArrayList data) {
		super();
		this.loader = loader;
		this.cityList = data;
	}

	@Override
	public void run() {
		if (cityList != null) {
			// The old list is emptied before being replaced. A null result keeps the current list,
			// such as one taken from the cache, on screen.
			if (loader.page.cityList != null) {
				loader.page.cityList.clear();
			}
			loader.page.cityList = cityList;
			loader.page.cityAdapter.notifyDataSetChanged();
		}
		if (loader.page.progressDialog != null && !((Activity) loader.page.getContext()).isFinishing()) {
			loader.page.progressDialog.dismiss();
		}
		// Location reading starts even when the fetch returned null, so the GPS row does not
		// depend on the fetch succeeding.
		loader.page.getLongLat();
	}
}
