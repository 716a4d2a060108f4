/*
 * Opens a marker's info window when it is tapped; returning false lets the map's default
 * marker-click handling run as well.
 */
package com.gardenix.common.position;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
	final PositionPage page;
	
	MarkerClickListener(PositionPage page){
		this.page = page;
	}
	
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		marker.showInfoWindow();
		return false;
	}
}
