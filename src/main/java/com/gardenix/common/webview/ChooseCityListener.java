/*
 * Turns the outcome of a city picker into a reply to the JavaScript call stored under the
 * selectcity key. A cancel replies 1001, an incomplete pick replies 1000, and a full pick replies
 * 0000 with the location id and a space-joined place name. Nothing is sent when no callback id is
 * stored.
 */
package com.gardenix.common.webview;

import android.text.TextUtils;

import com.gardenix.ctrls.ChooseCityPage;

import java.util.HashMap;

class ChooseCityListener implements ChooseCityPage.OnChooseCityListener {
    final JsCallDispatcher host;

    ChooseCityListener(JsCallDispatcher host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.selectcity");
        if (callbackId != null) {
            this.host.page.jsBridge.callback(callbackId, "1001", null);
        }
    }

    @Override
    public void onChoose(String province, String city, String town, String loc_id) {
        String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.selectcity");
        if (callbackId != null) {
            // Province, city and location id must all be non-empty; town is optional.
            if (province == null || province.length() <= 0 || city == null || city.length() <= 0 || loc_id == null || loc_id.length() <= 0) {
                this.host.page.jsBridge.callback(callbackId, "1000", null);
                return;
            }
            HashMap<String, Object> result = new HashMap<>();
            result.put("locationid", loc_id);
            // For example, province A and city B with an empty town give "A B", and town C gives
            // "A B C".
            if (TextUtils.isEmpty(town)) {
                result.put("city", new StringBuilder(String.valueOf(province)).append(" ").append(city).toString());
            } else {
                result.put("city", new StringBuilder(String.valueOf(province)).append(" ").append(city).append(" ").append(town).toString());
            }
            this.host.page.jsBridge.callback(callbackId, "0000", result);
        }
    }
}
