package com.gardenix.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * A link in the page that is a download (an apk, a file) is handed to the system to fetch, since
 * the web view itself cannot save it.
 */
class WebDownloadListener implements DownloadListener {
    final WebViewPage page;

    WebDownloadListener(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            page.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(page.getContext(), "无法下载此文件！", Toast.LENGTH_SHORT).show();
        }
    }
}
