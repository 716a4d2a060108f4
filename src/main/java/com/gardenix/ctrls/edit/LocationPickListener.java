/*
 * Receives the result of the position search page for a map input item. It stores the point in the
 * item's value as "latitude,longitude", for example "22.5,113.9", and sets the label text. It then
 * passes the position to the item's gpsListener and reports the change through dataChangeListener.
 */
package com.gardenix.ctrls.edit;

import com.amap.api.services.core.LatLonPoint;
import com.gardenix.common.position.SearchPositionPage.OnPositionListener;
import com.gardenix.common.position.SearchPositionPage.PositionInfo;

class LocationPickListener implements OnPositionListener {
    final MapInputClickListener page;

    LocationPickListener(MapInputClickListener page) {
        this.page = page;
    }

    @Override
    public void OnPositionFinish(PositionInfo position) {
        // A null position, or an item without itemInfo, leaves everything unchanged and calls no
        // listener.
        if (position != null) {
            if (page.item.itemInfo != null) {
                LatLonPoint latLonPoint = position.poiItemInfo.getLatLonPoint();
                page.item.itemInfo.value = latLonPoint.getLatitude() + "," +latLonPoint.getLongitude();
                page.item.valueText.setText("已设置");
                if (page.item.gpsListener != null) {
                    page.item.gpsListener.onPositionFinish(position);
                }

                if (page.item.dataChangeListener != null) {
                    page.item.dataChangeListener.Onchange(page.item);
                }
            }
        }
    }
}
