/*
 * Builds marker info windows from a UserDefinedWindow with the pop-up background, filled in by the
 * page's render method.
 */
package com.gardenix.common.position;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;
import com.gardenix.yyseller.R;

class PositionInfoWindowAdapter implements AMap.InfoWindowAdapter {
	final PositionPage page;
	
	PositionInfoWindowAdapter(PositionPage page){
		this.page = page;
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		UserDefinedWindow ud = new UserDefinedWindow(page.getContext());  
		ud.setBackgroundResource(R.drawable.map_pop_window_bg);
        page.render(marker, ud);
       
        return ud;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Both methods build the same view; a non-null result from getInfoWindow is used as the
		// whole window, so getInfoContents is not consulted.
		UserDefinedWindow ud = new UserDefinedWindow(page.getContext());  
		ud.setBackgroundResource(R.drawable.map_pop_window_bg);
        page.render(marker, ud);
       
        return ud;
	}
	
}
