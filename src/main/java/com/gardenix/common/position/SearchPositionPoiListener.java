/*
 * Handles the result of a nearby POI search on SearchPositionPage. A result is used only when its
 * code is 0 and it belongs to the page's current nearbyQuery; a used result replaces poiItems and
 * redraws the map. The empty tip is then shown or hidden according to whether poiItems has
 * entries.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

class SearchPositionPoiListener
    implements PoiSearch.OnPoiSearchListener {

    SearchPositionPoiListener(SearchPositionPage searchpositionpage)
    {
        page = searchpositionpage;
    }

    public void onPoiItemSearched(PoiItem poiitem, int i)
    {
    }

    public void onPoiSearched(PoiResult poiresult, int i)
    {
        page.setProgressVisibility(8);
        page.isShowingSearchResult = false;
        if(i == 0 && poiresult != null && poiresult.getQuery() != null && poiresult.getQuery().equals(page.nearbyQuery))
        {
            ArrayList arraylist = poiresult.getPois();
            // Unlike the keyword search handler, an empty or missing hit list leaves the previous
            // poiItems in place.
            if(arraylist != null && arraylist.size() > 0)
            {
                if(page.poiItems == null)
                    page.poiItems = new ArrayList();
                page.poiItems.clear();
                for(int j = 0; j < arraylist.size(); j++)
                    page.poiItems.add((PoiItem)arraylist.get(j));

                page.refreshMap();
            }
        }
        if(page.poiItems != null && page.poiItems.size() != 0)
            page.emptyTip.setVisibility(8);
        else
            page.emptyTip.setVisibility(0);
    }

    final SearchPositionPage page;
}
