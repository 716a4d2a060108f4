/*
 * Links a popup SearchPage back to the SearchPositionPage that opened it, reached through the
 * click listener that created it. Picking a result shows the list, closes the popup and centres
 * the map on the item; closing only closes the popup; a query is run by the page.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;
import com.gardenix.yyseller.Main;

class SearchPagePickListener
    implements SearchPage.OnSearchListener {

    SearchPagePickListener(SearchPositionClickListener searchpositionclicklistener)
    {
        listener = searchpositionclicklistener;
    }

    public void OnChoose(PoiItem poiitem)
    {
        listener.page.setListVisible(true);
        if(listener.page.searchPage != null)
            Main.getInstance().closePopupPage(listener.page.searchPage);
        // A null item still closes the popup but leaves the map where it is.
        if(poiitem != null)
            listener.page.centerOn(poiitem);
    }
    
    public void OnClose()
    {
        if(listener.page.searchPage != null)
            Main.getInstance().closePopupPage(listener.page.searchPage);
    }

    public void OnSearch(String s)
    {
        listener.page.searchKeyword(s);
    }

    final SearchPositionClickListener listener;
}
