/*
 * Relays share-page events to the web page: a refresh reloads the WebView, and a share outcome
 * becomes a script run through getJsValue, with its returned value discarded.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.SharePage.OnWebViewShareListener;

class ShareCardRefreshListener implements OnWebViewShareListener {
    final JsCallDispatcher owner;

    ShareCardRefreshListener(JsCallDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page.webView.reload();
    }

    @Override
    public void onShareCallBack(boolean success, String platform, String url) {
        String js = owner.page.buildShareCallbackScript(success, platform, url);
        owner.page.jsBridge.getJsValue(js, new EmptyJsValueListener2(this));
    }
}
