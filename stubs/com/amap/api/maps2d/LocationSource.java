/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves.
 * Only the members this app calls.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
