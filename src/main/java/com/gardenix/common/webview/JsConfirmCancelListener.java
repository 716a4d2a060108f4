/*
 * Handles the confirm dialog's negative button. cancel() on the JsResult makes the page's waiting
 * confirm() call return false to the script.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {

    final WebViewChromeClient owner;
    private final JsResult result;

    JsConfirmCancelListener(WebViewChromeClient webViewChromeClient, JsResult result) {
        this.owner = webViewChromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }
}
