/*
 * Receives the device position from LocationReader. Only a result with type 0 and both coordinates
 * above zero starts a GPS lookup thread; anything else posts the failure status to the main
 * thread.
 */
package com.gardenix.v100.locationpage;

import com.gardenix.utils.LocationReader.OnLocationListener;
import com.gardenix.yyseller.PLog;

class LocationReadCallback implements OnLocationListener {

	final LocationPage page;

	LocationReadCallback(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onComplete(double longitude, double latitude, int type) {
		PLog.out("lon == " + longitude);
		PLog.out("lat == " + latitude);
		// Coordinates at or below zero count as failure, so a longitude of -73.9 is treated the
		// same as a failed read.
		if (type == 0 && longitude > 0 && latitude > 0) {
			new Thread(new GpsLookupTask(this, longitude, latitude)).start();
		} else {
			page.mainHandler.post(new GpsLookupFailedFromCallback(this));
		}
	}
}
