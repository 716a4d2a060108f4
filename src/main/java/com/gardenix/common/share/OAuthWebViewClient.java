package com.gardenix.common.share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the OAuth pages for the redirect to callbackUrl and hands its "code" to the listener;
 * a redirect without one counts as cancelled.
 */
class OAuthWebViewClient extends WebViewClient {
    final OAuthPage page;

    OAuthWebViewClient(OAuthPage page) {
        this.page = page;
    }

    private boolean handleCallback(String url) {
        if (url == null || page.callbackUrl == null || !url.startsWith(page.callbackUrl)) {
            return false;
        }
        String code = Uri.parse(url).getQueryParameter("code");
        if (page.resultListener != null) {
            if (code != null) {
                page.resultListener.onResult(code);
            } else {
                page.resultListener.onCancel();
            }
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleCallback(url) || super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (handleCallback(url)) {
            view.stopLoading();
            return;
        }
        page.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.progressBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
