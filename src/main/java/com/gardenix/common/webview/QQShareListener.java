/*
 * Answers the shareurl JavaScript call when a send of type 4 finishes. Sends of any other type get
 * no reply from this listener, and nothing is sent when no callback id is stored.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;

import java.util.HashMap;

class QQShareListener implements ShareReflect.OnSendListener {
    final JsCallDispatcher host;

    QQShareListener(JsCallDispatcher host) {
        this.host = host;
    }

    @Override
    public void onSend(int type, boolean isSuccess, String errorMsg) {
        if (type == 4) {
            String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.shareurl");
            if (callbackId != null) {
                // On success it replies 0000 with no data and returns; on failure it replies 1000.
                if (isSuccess) {
                    this.host.page.jsBridge.callback(callbackId, "0000", null);
                    return;
                }
                if (errorMsg == null) {
                    errorMsg = "\u5206\u4eab\u5931\u8d25";
                }
                HashMap<String, Object> result = new HashMap<>();
                result.put("message", errorMsg);
                this.host.page.jsBridge.callback(callbackId, "1000", null);
            }
        }
    }
}
