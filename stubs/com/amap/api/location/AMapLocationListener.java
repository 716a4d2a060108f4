/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves.
 * Only the members this app calls. See AMapLocationClient for where the location comes from.
 */
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
