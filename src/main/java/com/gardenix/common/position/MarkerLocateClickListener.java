/*
 * When its view is clicked, opens the navigation choice for one marker and passes the map's
 * current my-location as the starting point.
 */
package com.gardenix.common.position;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

class MarkerLocateClickListener implements View.OnClickListener {

    MarkerLocateClickListener(SearchPositionPage searchpositionpage, Marker marker)
    {
        page = searchpositionpage;
        this.marker = marker;
    }

    public void onClick(View view)
    {
        page.showNavigationDialog(page.aMap.getMyLocation(), marker);
    }

    final SearchPositionPage page;
	private final Marker marker;
}
