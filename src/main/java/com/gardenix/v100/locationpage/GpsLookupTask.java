/*
 * Carries one longitude and latitude pair to a worker thread, where locateByGps asks the server
 * for the matching city away from the main thread.
 */
package com.gardenix.v100.locationpage;

class GpsLookupTask implements Runnable {

	final LocationReadCallback callback;

	private final double longitude;
	private final double latitude;

	GpsLookupTask(LocationReadCallback callback, double lon, double lat) {
		super();
		this.callback = callback;
		this.longitude = lon;
		this.latitude = lat;
	}

	@Override
	public void run() {
		callback.page.locateByGps(longitude, latitude);
	}
}
