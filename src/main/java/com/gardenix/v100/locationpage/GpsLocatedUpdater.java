/*
 * Posted to the main thread after the server matched the GPS position to a city; it puts that
 * city's name on the confirm button and shows the button.
 */
package com.gardenix.v100.locationpage;

import android.view.View;

class GpsLocatedUpdater implements Runnable {

	final LocationPage page;

	GpsLocatedUpdater(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		page.gpsStatusText.setText("GPS当前定位城市");
		page.confirmButton.setText(page.selectedLocation.name);
		page.confirmButton.setVisibility(View.VISIBLE);
	}
}
