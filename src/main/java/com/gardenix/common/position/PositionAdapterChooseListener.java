/*
 * Passes a POI chosen on a PositionPage on to the adapter's own choose listener, and does nothing
 * if the adapter has none set.
 */
package com.gardenix.common.position;

import com.amap.api.services.core.PoiItem;

class PositionAdapterChooseListener implements PositionPage.OnChoosePositionListener {

    PositionAdapterChooseListener(PositionAdapter positionadapter)
    {
        adapter = positionadapter;
    }

    public void onClick(PoiItem poiitem)
    {
        if(adapter.chooseListener != null)
            adapter.chooseListener.onClick(poiitem);
    }

    final PositionAdapter adapter;
}
