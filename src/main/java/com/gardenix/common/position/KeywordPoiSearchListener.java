/*
 * Receives the result of a keyword POI search, copies its items into the page's searchResults and
 * hands that list to the open search page. Only a result code of 0 whose query equals the page's
 * current keywordQuery is used, so results for earlier keywords are dropped.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

class KeywordPoiSearchListener implements PoiSearch.OnPoiSearchListener {
	final PositionPage page;
	
	KeywordPoiSearchListener(PositionPage page){
		this.page = page;
	}
	
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getQuery() != null && result.getQuery().equals(page.keywordQuery)) {
				final ArrayList<PoiItem> lstPoi = result.getPois();
				// An empty result clears the previous searchResults; setData below still runs
				// with that list, which may be null.
				if (lstPoi != null && lstPoi.size() > 0) {
					// The list is created lazily and is then cleared and refilled in place rather
					// than replaced.
					if (page.searchResults == null)
						page.searchResults = new ArrayList<PoiItem>();
					page.searchResults.clear();
					for (int i = 0; i < lstPoi.size(); i++) {
						page.searchResults.add(lstPoi.get(i));
					}
				} else if (page.searchResults != null) {
					page.searchResults.clear();
				}
				
				if (page.searchPage != null)
					page.searchPage.setData(page.searchResults);		
			}
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
		
	}

}
