/*
 * Handles the result of a nearby POI search. It always hides the progress view and clears
 * nearbySearching first. Then, for a result code of 0 that matches the page's current searchQuery
 * and has at least one item, it copies the items into poiList and posts a PoiResultApplier to the
 * page handler to show them.
 */
package com.gardenix.common.position;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

class NearbyPoiSearchListener implements PoiSearch.OnPoiSearchListener {
	final PositionPage page;
	
	NearbyPoiSearchListener(PositionPage page){
		this.page = page;
	}
	
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		page.setProgressVisibility(View.GONE);
		page.nearbySearching = false;
		if (rCode == 0) {
			if (result != null && result.getQuery() != null && result.getQuery().equals(page.searchQuery)) {
				final ArrayList<PoiItem> lstPoi = result.getPois();
				if (lstPoi != null && lstPoi.size() > 0) {
					if (page.poiList == null)
						page.poiList = new ArrayList<PoiItem>();
					page.poiList.clear();
					for (int i = 0; i < lstPoi.size(); i++)
						page.poiList.add(lstPoi.get(i));
					
					page.handler.post(new PoiResultApplier(this));
				}
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
		
	}

}
