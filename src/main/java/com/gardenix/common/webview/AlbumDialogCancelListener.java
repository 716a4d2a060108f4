/*
 * When the dialog this listener is attached to is cancelled, it looks up the callback id stored
 * under the uploadpic key in the page's callbackIds map and replies 1001 to that JavaScript call.
 * If no id is stored, nothing is sent.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;

import java.util.HashMap;

class AlbumDialogCancelListener implements DialogInterface.OnCancelListener {
    final JsCallDispatcher host;

    AlbumDialogCancelListener(JsCallDispatcher host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        String callbackId = (String) this.host.page.callbackIds.get("poco.yuepai.function.uploadpic");
        if (callbackId != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("message", "user cancel upload");
            this.host.page.jsBridge.callback(callbackId, "1001", null);
        }
    }
}
