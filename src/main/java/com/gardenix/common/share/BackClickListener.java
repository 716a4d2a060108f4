package com.gardenix.common.share;

import android.view.View;

/**
 * Back in the OAuth page: goes back in the web history, or cancels as the back key does.
 */
class BackClickListener implements View.OnClickListener {
    final OAuthPage page;

    BackClickListener(OAuthPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.webView != null && page.webView.canGoBack()) {
            page.webView.goBack();
        } else {
            page.onBack();
        }
    }
}
