/*
 * Shows a tapped marker's info window; returning false leaves the map's default marker-click
 * handling to run as well.
 */
package com.gardenix.common.position;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

class SearchPositionMarkerClickListener
    implements AMap.OnMarkerClickListener {

    SearchPositionMarkerClickListener(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    public boolean onMarkerClick(Marker marker)
    {
        marker.showInfoWindow();
        return false;
    }

    final SearchPositionPage page;
}
