/*
 * Reacts when a map camera move ends on a SearchPositionPage. Unless search results are showing or
 * tryScheduleLoad refuses, it shows and bounces the center marker and searches nearby at the new
 * center, except on the first move.
 */
package com.gardenix.common.position;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

class CameraChangeListener implements AMap.OnCameraChangeListener {
	final SearchPositionPage page;
	
	CameraChangeListener(SearchPositionPage page){
		this.page = page;
	}
	
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if(page.isShowingSearchResult)
			return;
		
		if (!page.tryScheduleLoad())
			return;
			
		if (!page.isFirstLoad) {
			page.centerMarker.setVisibility(View.VISIBLE);
			// A move caused by choosing an item or by mapPending skips the search, and both flags
			// are cleared either way.
			if(!page.isChoosingItem && !page.mapPending)
				page.searchNearby(cameraPosition.target.latitude, cameraPosition.target.longitude);
			page.isChoosingItem = false;
			page.mapPending = false;
			page.bounceCenterMarker();
		}
		page.isFirstLoad = false;
		
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}
}
