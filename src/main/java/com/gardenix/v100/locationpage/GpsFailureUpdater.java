/*
 * Posted to the main thread when the server returns no city for the GPS position; it sets the
 * failure status text and hides the confirm button.
 */
package com.gardenix.v100.locationpage;

import android.view.View;

class GpsFailureUpdater implements Runnable {

	final LocationPage page;

	GpsFailureUpdater(LocationPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		page.gpsStatusText.setText("GPS定位失败");
		page.confirmButton.setVisibility(View.GONE);
	}
}
