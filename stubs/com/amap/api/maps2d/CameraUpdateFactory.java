/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves.
 * Only the members this app calls.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, null, null);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, Float.valueOf(zoom), null);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, Float.valueOf(zoom), null);
	}

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(null, null, position);
	}
}
