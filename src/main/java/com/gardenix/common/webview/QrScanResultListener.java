/*
 * Passes a decoded scan result back to the JavaScript call stored under the qrcodescan key. A
 * non-null result is sent under scanresult with 0000, and a null result replies 1000.
 */
package com.gardenix.common.webview;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;
import com.gardenix.yyseller.Link;

import java.util.HashMap;

class QrScanResultListener implements OnHandleDecodeResultListener {
    final JsCallDispatcher host;

    QrScanResultListener(JsCallDispatcher host) {
        this.host = host;
    }

    @Override
    public void onHandleDecodeResult(String res) {
        String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.qrcodescan");
        if (callbackId != null) {
            if (res != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("scanresult", res);
                this.host.page.jsBridge.callback(callbackId, "0000", params);
                return;
            }
            this.host.page.jsBridge.callback(callbackId, "1000", null);
        }
    }

    /**
     * Always returns false and does nothing with the Link.
     */
    @Override
    public boolean onHandleNumberResult(Link number) {
        return false;
    }
}
