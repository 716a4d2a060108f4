/*
 * Posted to the main thread when the device location read fails or gives coordinates that are not
 * positive. It sets the same status text as a failed server lookup and hides the confirm button.
 */
package com.gardenix.v100.locationpage;

import android.view.View;

class GpsLookupFailedFromCallback implements Runnable {

	final LocationReadCallback callback;

	GpsLookupFailedFromCallback(LocationReadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.page.gpsStatusText.setText("GPS定位失败");
		callback.page.confirmButton.setVisibility(View.GONE);
	}
}
