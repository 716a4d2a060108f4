/*
 * Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), which no registry serves.
 * Only the members this app calls.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/** One camera change: a new target, a new zoom, or a whole position; unset parts stay. */
public final class CameraUpdate {
	final LatLng target;
	final Float zoom;
	final CameraPosition position;

	CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
		this.target = target;
		this.zoom = zoom;
		this.position = position;
	}

	CameraPosition applyTo(CameraPosition c) {
		if (position != null)
			return position;
		return new CameraPosition(target != null ? target : c.target, zoom != null ? zoom : c.zoom, c.tilt, c.bearing);
	}
}
