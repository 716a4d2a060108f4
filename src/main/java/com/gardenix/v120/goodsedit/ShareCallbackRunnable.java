/*
 * Reports a share to the server. It builds a JSON object with the logged-in user id, two fixed
 * identifiers and the share type, and adds the callback data and the link only when each is
 * non-null. It then passes the object to ServiceUtils.shareCallback.
 */
package com.gardenix.v120.goodsedit;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCallbackRunnable implements Runnable {

        final PublishStatePage page;

        ShareCallbackRunnable(PublishStatePage publishstatepage, String shareType, String callbackData, String shareLink) {
            page = publishstatepage;

            this.shareType = shareType;
            this.callbackData = callbackData;
            this.shareLink = shareLink;
        }

        public void run() {
            JSONObject json = new JSONObject();
            try {
                json.put("user_id", Configure.getLoginUid());
                json.put("soure_id", "8220054");
                json.put("dmid", "822OT04002");
                json.put("share_type", shareType);
                if(callbackData != null)
                    json.put("share_callback_data", callbackData);
                if(shareLink != null)
                    json.put("share_link", shareLink);
                ServiceUtils.shareCallback(json);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        private final String callbackData;
        private final String shareType;
        private final String shareLink;
    }
