package com.gardenix.common.share;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the OAuth page's load progress and title.
 */
class OAuthChromeClient extends WebChromeClient {
    final OAuthPage page;

    OAuthChromeClient(OAuthPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        page.progressBar.setProgress(newProgress);
        page.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        page.titleText.setText(title);
    }
}
