package com.gardenix.common.position;

import android.view.View;

import com.amap.api.maps2d.model.Marker;

class MarkerNavClickListener implements View.OnClickListener {
	final PositionPage page;
	
	private final Marker marker;
	
	MarkerNavClickListener(PositionPage page, Marker marker){
		this.page = page;
		this.marker = marker;
	}
	
	@Override
	public void onClick(View v)
	{
		// The origin is the map's current location and may be null; PositionPageMapAppChooseListener checks
		// it before using it.
		page.showMapAppChooser(page.aMap.getMyLocation(), marker);
	}
}
