package com.gardenix.common.share;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports one finished share of the share dialog to the server, off the UI thread.
 */
class ShareTask implements Runnable {
    final ShareDialog page;
    private final String type;
    private final String imgPath;
    private final String shareLink;

    ShareTask(ShareDialog page, String type, String imgPath, String shareLink) {
        this.page = page;
        this.type = type;
        this.imgPath = imgPath;
        this.shareLink = shareLink;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("soure_id", "8220054");
            params.put("dmid", "822OT04002");
            params.put("share_type", type);
            if (imgPath != null) {
                params.put("share_callback_data", imgPath);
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
