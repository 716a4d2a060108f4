/*
 * When the alert dialog is cancelled instead of confirmed, calls cancel() on the JsResult so that
 * the page's waiting alert() call can return.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertCancelListener implements DialogInterface.OnCancelListener {

    final WebViewChromeClient owner;
    private final JsResult result;

    JsAlertCancelListener(WebViewChromeClient webViewChromeClient, JsResult result) {
        this.owner = webViewChromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.result.cancel();
    }
}
