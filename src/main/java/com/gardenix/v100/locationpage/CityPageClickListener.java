/*
 * One click handler shared by the title bar's back button and the GPS row's confirm button.
 */
package com.gardenix.v100.locationpage;

import android.app.Activity;
import android.view.View;

class CityPageClickListener implements View.OnClickListener {

	final LocationPage page;

	CityPageClickListener(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.confirmButton) {
			// The confirm button goes through selectCity, which checks the located city against
			// cityList before notifying anyone.
			page.selectCity(page.selectedLocation);
		}
	}
}
