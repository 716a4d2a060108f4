/*
 * Handles the confirm dialog's positive button. confirm() on the JsResult makes the page's waiting
 * confirm() call return true to the script.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {

    final WebViewChromeClient owner;
    private final JsResult result;

    JsConfirmOkListener(WebViewChromeClient webViewChromeClient, JsResult result) {
        this.owner = webViewChromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
