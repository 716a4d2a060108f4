/*
 * Answers the shareurl JavaScript call when a send of type 1 finishes and ignores other types.
 * Success replies 0000 with no data, and failure replies 1000 with a message map.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;

import java.util.HashMap;

class QZoneShareListener implements ShareReflect.OnSendListener {
    final JsCallDispatcher host;

    QZoneShareListener(JsCallDispatcher host) {
        this.host = host;
    }

    @Override
    public void onSend(int type, boolean isSuccess, String errorMsg) {
        if (type == 1) {
            String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.shareurl");
            if (callbackId != null) {
                if (isSuccess) {
                    this.host.page.jsBridge.callback(callbackId, "0000", null);
                    return;
                }
                // A null errorMsg is replaced by default text, so the message entry is never null.
                if (errorMsg == null) {
                    errorMsg = "\u5206\u4eab\u5931\u8d25";
                }
                HashMap<String, Object> result = new HashMap<>();
                result.put("message", errorMsg);
                this.host.page.jsBridge.callback(callbackId, "1000", result);
            }
        }
    }
}
