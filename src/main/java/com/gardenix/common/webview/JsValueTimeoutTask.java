/*
 * Timeout step of getJsValue: after 1000 ms it delivers a null value through the bridge's
 * setValue.
 */
package com.gardenix.common.webview;

class JsValueTimeoutTask implements Runnable {
    final JavascriptWebViewBridge bridge;

    JsValueTimeoutTask(JavascriptWebViewBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.setValue((String) null);
    }
}
