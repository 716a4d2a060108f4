/*
 * Calls WebViewPage.loadUrl with a stored URL when run, so that a page load can be posted to a
 * handler.
 */
package com.gardenix.common.webview;

class LoadUrlRunnable implements Runnable {
    final WebViewPage page;
    private final String url;

    LoadUrlRunnable(WebViewPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        this.page.loadUrl(this.url);
    }
}
