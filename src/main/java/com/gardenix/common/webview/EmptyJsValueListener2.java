/*
 * Discards the value returned by getJsValue, for scripts run only for their effect on the page.
 */
package com.gardenix.common.webview;

class EmptyJsValueListener2 implements JavascriptWebViewBridge.GetJsValueListener {
    final ShareCardRefreshListener parent;

    EmptyJsValueListener2(ShareCardRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void onGetJsValue(String result) {
    }
}
