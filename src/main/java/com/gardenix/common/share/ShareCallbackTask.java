/*
 * Reports a completed share to the server. run() builds a JSON payload from the login user id, two
 * fixed identifiers, the share type and optional callback data and link, then hands it to
 * ServiceUtils.shareCallback.
 */
package com.gardenix.common.share;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.framework.BasePage;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCallbackTask implements Runnable {
    final BasePage page;
    private final String shareType;
    private final String callbackData;
    private final String shareLink;

    ShareCallbackTask(BasePage page, String shareType, String callbackData, String shareLink) {
        this.page = page;
        this.shareType = shareType;
        this.callbackData = callbackData;
        this.shareLink = shareLink;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("soure_id", "8220054");
            params.put("dmid", "822OT04002");
            params.put("share_type", shareType);
            // A null callback data or link leaves its key out of the payload instead of sending a
            // null value.
            if (callbackData != null) {
                params.put("share_callback_data", callbackData);
            }
            if (shareLink != null) {
                params.put("share_link", shareLink);
            }
            ServiceUtils.shareCallback(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
