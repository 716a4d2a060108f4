/*
 * Stores a POI picked in the result list as the page's chosen item, then has the page act on it.
 * The confirm button checks this chosenItem before it confirms.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;

class SearchPositionChooseListener implements PositionPage.OnChoosePositionListener {

    SearchPositionChooseListener(SearchPositionRefreshTask searchpositionrefreshtask)
    {
        task = searchpositionrefreshtask;
    }

    public void onClick(PoiItem poiitem)
    {
        task.page.chosenItem = poiitem;
        task.page.chooseItem(task.page.chosenItem);
    }

    final SearchPositionRefreshTask task;
}
