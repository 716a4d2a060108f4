/*
 * Reports one location reading back to a single JavaScript call, whose callback id is fixed at
 * construction. The reply code is chosen from the reason and the coordinates.
 */
package com.gardenix.common.webview;

import com.gardenix.utils.LocationReader;

import java.util.HashMap;

class LocationCallback implements LocationReader.OnLocationListener {
    final JsCallDispatcher host;
    private final String callbackId;

    LocationCallback(JsCallDispatcher host, String callbackId) {
        this.host = host;
        this.callbackId = callbackId;
    }

    @Override
    public void onComplete(double longitude, double latitude, int reason) {
        // Success needs reason 0 and both coordinates strictly above zero. A reading with reason 0
        // but a zero or negative longitude or latitude falls through to 1000.
        if (reason == 0 && longitude > 0.0d && latitude > 0.0d) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("long", new StringBuilder(String.valueOf(longitude)).toString());
            map.put("lat", new StringBuilder(String.valueOf(latitude)).toString());
            this.host.page.jsBridge.callback(this.callbackId, "0000", map);
        } else if (reason == 2) {
            this.host.page.jsBridge.callback(this.callbackId, "1001", null);
        } else {
            this.host.page.jsBridge.callback(this.callbackId, "1000", null);
        }
    }
}
