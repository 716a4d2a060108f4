/*
 * Opens a position search page when either value layout of a MapInputItem is clicked. It first
 * lets the item's GPS listener adjust the search text and hides the keyboard. The search then
 * starts at the coordinates stored in the item.
 */
package com.gardenix.ctrls.edit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.gardenix.common.position.SearchPositionPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class MapInputClickListener implements View.OnClickListener {
    final MapInputItem item;

    MapInputClickListener(MapInputItem mapInputItem) {
        this.item = mapInputItem;
    }

    @Override
    public void onClick(View v) {
        if (v == this.item.emptyValueLayout || v == this.item.setValueLayout) {
            if (this.item.gpsListener != null) {
                this.item.gpsListener.onPreKeyworkSearch();
            }
            Utils.hideInput((Activity) this.item.getContext());
            // The search starts at 0,0 when the item has no value or its value cannot be parsed.
            double lat = 0.0d;
            double lng = 0.0d;
            if (this.item.itemInfo == null || TextUtils.isEmpty(this.item.itemInfo.value)) {
            } else {
                try {
                    // The value is read as "lng,lat" with longitude first: "120.1,30.2" gives lng
                    // 120.1 and lat 30.2. Parse errors are swallowed, so a bad latitude leaves an
                    // already parsed longitude with latitude 0.
                    String[] latlngs = this.item.itemInfo.value.split(",");
                    if (latlngs != null && latlngs.length > 1) {
                        lng = Double.parseDouble(latlngs[0]);
                        lat = Double.parseDouble(latlngs[1]);
                    }
                } catch (Exception e) {
                }
            }
            SearchPositionPage positionPage = new SearchPositionPage(this.item.getContext());
            positionPage.keyworkSearch(lng, lat, this.item.position);
            // The picked place comes back through LocationPickListener, which receives this
            // listener.
            positionPage.setOnPositionListener(new LocationPickListener(this));
            Main.getInstance().popupPage(positionPage);
        }
    }
}
