/*
 * Supplies the map's marker info windows. Both callbacks build a new UserDefinedWindow with the
 * same background resource and let the page fill it from the marker. A new view is built on every
 * call, so no window state carries over from one marker to the next.
 */
package com.gardenix.common.position;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

class SearchPositionInfoWindowAdapter implements AMap.InfoWindowAdapter {

    SearchPositionInfoWindowAdapter(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    public View getInfoContents(Marker marker)
    {
        UserDefinedWindow userdefinedwindow = new UserDefinedWindow(page.getContext());
        userdefinedwindow.setBackgroundResource(0x7f02017f);
        page.render(marker, userdefinedwindow);
        return userdefinedwindow;
    }

    public View getInfoWindow(Marker marker)
    {
        UserDefinedWindow userdefinedwindow = new UserDefinedWindow(page.getContext());
        userdefinedwindow.setBackgroundResource(0x7f02017f);
        page.render(marker, userdefinedwindow);
        return userdefinedwindow;
    }

    final SearchPositionPage page;
}
