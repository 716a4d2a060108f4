package com.gardenix.common.position;

import java.util.Locale;

/**
 * Coordinate helpers of the position pages.
 */
public class CoordinateUtils {
	/**
	 * Address of a w x h static map image centred on the point, with a marker on it, in the form
	 * of the AMap static map service (longitude first, zoom 16).
	 */
	public static String getStaticMapUrl(double lat, double lng, int w, int h) {
		String point = String.format(Locale.US, "%.6f,%.6f", lng, lat);
		return "http://restapi.amap.com/v3/staticmap?location=" + point + "&zoom=16&size=" + w + "*" + h
				+ "&markers=mid,,A:" + point;
	}
}
