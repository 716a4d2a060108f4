/*
 * Defers WebViewPage.loadUrl with a fixed URL until run, letting the caller post the load instead
 * of calling it directly.
 */
package com.gardenix.common.webview;

class LoadUrlTask implements Runnable {
    final WebViewPage page;
    private final String url;

    LoadUrlTask(WebViewPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        this.page.loadUrl(this.url);
    }
}
