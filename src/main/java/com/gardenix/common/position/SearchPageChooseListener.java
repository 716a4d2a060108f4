/*
 * Forwards a POI picked on the search page to its searchListener. It is passed with the
 * searchModel as a nearby-item pick when nearbyItems is set, or otherwise as a plain choice.
 * Nothing happens without a listener.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;

class SearchPageChooseListener implements PositionPage.OnChoosePositionListener {
	final SearchPage page;
	
	SearchPageChooseListener(SearchPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(PoiItem poiItem) {
		if (page.searchListener != null && page.nearbyItems != null)
			page.searchListener.OnSearchNearbyItem(poiItem, page.searchModel);
		else if (page.searchListener != null)
			page.searchListener.OnChoose(poiItem);
	}
}
