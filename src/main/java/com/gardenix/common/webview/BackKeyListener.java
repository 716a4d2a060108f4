/*
 * Acts on a value read from the page's JavaScript: unless it is exactly "false", including when it
 * is null, it steps back in web view history, or failing that hands the press to the hosting
 * activity.
 */
package com.gardenix.common.webview;

import android.app.Activity;

/**
 * Callback to handle web page stays on root page or not.
 */
class BackKeyListener implements JavascriptWebViewBridge.GetJsValueListener {
    final WebViewPage page;

    BackKeyListener(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void onGetJsValue(String value) {
        if (value == null || !value.equals("false")) {
            if (page.webView != null && page.webView.canGoBack()) {
                page.webView.goBack();
            } else {
                // The flag is set before onBackPressed is called, and getContext must be an
                // Activity or the cast throws.
                page.backPending = true;
                ((Activity) page.getContext()).onBackPressed();
            }
        }
    }
}
