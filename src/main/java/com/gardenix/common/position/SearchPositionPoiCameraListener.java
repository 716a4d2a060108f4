/*
 * Handles the result of a keyword POI search on SearchPositionPage. It first hides the progress
 * view, clears isShowingSearchResult and re-enables the search button. Only a result for the
 * page's current keywordQuery with code 0 then replaces poiItems, moves the camera to the first
 * hit and redraws the map. The empty tip and any open SearchPage popup are updated from poiItems
 * whether or not the result was used.
 */
package com.gardenix.common.position;

import android.view.View;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

class SearchPositionPoiCameraListener
    implements PoiSearch.OnPoiSearchListener {

    SearchPositionPoiCameraListener(SearchPositionPage searchpositionpage)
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
        page.searchButton.setEnabled(true);
        // Comparing with the page's current query object makes a reply to an earlier search be
        // ignored, so a late reply cannot overwrite newer results.
        if(i == 0 && poiresult != null && poiresult.getQuery() != null && poiresult.getQuery().equals(page.keywordQuery)){
        	ArrayList arraylist = poiresult.getPois();
            if(arraylist != null && arraylist.size() > 0)
            {
                if(page.poiItems == null)
                    page.poiItems = new ArrayList();
                page.poiItems.clear();
                for(int i1 = 0; i1 < arraylist.size(); i1++)
                    page.poiItems.add((PoiItem)arraylist.get(i1));

                if(page.poiItems != null && page.poiItems.size() > 0 && (PoiItem)page.poiItems.get(0) != null)
                {
                    // mapPending is set before the camera moves; the first call centres on the
                    // first POI and the second zooms to level 18.
                    page.mapPending = true;
                    page.aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(((PoiItem)page.poiItems.get(0)).getLatLonPoint().getLatitude(), ((PoiItem)page.poiItems.get(0)).getLatLonPoint().getLongitude())));
                    page.aMap.animateCamera(CameraUpdateFactory.zoomTo(18F));
                }
                page.refreshMap();
            }
            else if(page.poiItems != null)
            {
                // A successful search with no hits empties the list and redraws, so the previous
                // hits are dropped.
                page.poiItems.clear();
                page.refreshMap();
            }
        }
        if(page.poiItems == null || page.poiItems.size() == 0)
            page.emptyTip.setVisibility(View.VISIBLE);
		else
			page.emptyTip.setVisibility(View.GONE);
        
        if(page.searchPage != null){
            // The popup receives the page's list object itself, so both show the same items.
            page.searchPage.setData(page.poiItems);
        }
    }

    final SearchPositionPage page;
}
