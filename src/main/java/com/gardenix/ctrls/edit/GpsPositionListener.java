/*
 * Links three fields of a service form: a location attribute, a street input and a map input.
 * Before a keyword search, it sets the map's search text from the first two. After a place is
 * picked, it fills the street only if the street is still empty.
 */
package com.gardenix.ctrls.edit;

import android.text.TextUtils;

import com.gardenix.common.position.SearchPositionPage;

class GpsPositionListener implements MapInputItem.OnGPSListener {
    final ServiceTypeScrollView owner;
    private final AttributeItem gpsLngLat;
    private final MapInputItem gpsPosition;
    private final SingleInputItem gpsStreet;

    GpsPositionListener(ServiceTypeScrollView serviceTypeScrollView, MapInputItem mapInputItem, AttributeItem attributeItem, SingleInputItem singleInputItem) {
        this.owner = serviceTypeScrollView;
        this.gpsPosition = mapInputItem;
        this.gpsLngLat = attributeItem;
        this.gpsStreet = singleInputItem;
    }

    @Override
    public void onPreKeyworkSearch() {
        // The two values are joined with no separator; a null value turns into the text "null"
        // through String.valueOf and StringBuilder.append.
        this.gpsPosition.setPosition(new StringBuilder(String.valueOf(this.gpsLngLat.getItemInfo().value)).append(this.gpsStreet.getItemInfo().value).toString());
    }

    @Override
    public void onPositionFinish(SearchPositionPage.PositionInfo positionInfo) {
        // A street the user already typed is kept rather than overwritten by the picked place's
        // snippet.
        if (TextUtils.isEmpty(this.gpsStreet.getItemInfo().value)) {
            InputItemInfo itemInfo = this.gpsStreet.getItemInfo();
            itemInfo.value = positionInfo.poiItemInfo.getSnippet();
            this.gpsStreet.setItemInfo(itemInfo);
        }
    }
}
