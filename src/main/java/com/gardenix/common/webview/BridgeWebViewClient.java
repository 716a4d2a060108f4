/*
 * Connects a WebView to JavascriptWebViewBridge. It forwards page start, finish and error events
 * to the bridge's pageLoadListener and serves requests from the bridge's resource cache when it
 * can. It also routes special URLs: the bridge's queue URL makes the page flush its message queue
 * through JavaScript, app links go to Main.openLink, and other non-web schemes are handed to other
 * apps by intent. On every finished page the page's cookies are read, accepted and written back,
 * then synced.
 */
package com.gardenix.common.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;
import com.gardenix.yyseller.PLog;

class BridgeWebViewClient extends WebViewClient {

    final JavascriptWebViewBridge bridge;

    BridgeWebViewClient(JavascriptWebViewBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i("JavascriptWebViewBridge", "onPageFinished " + url);
        // createInstance must run before CookieSyncManager.getInstance() below, which throws if no
        // instance was created.
        CookieSyncManager.createInstance(this.bridge.context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        Log.i("JavascriptWebViewBridge", "onPageFinished cookie: " + cookies);
        cookieManager.setAcceptCookie(true);
        // The cookie string just read for this url is set again for the same url, and sync() then
        // persists it.
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
        if (this.bridge.pageLoadListener != null)
            this.bridge.pageLoadListener.onPageFinish(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.i("JavascriptWebViewBridge", "onPageStarted " + url);
        if (this.bridge.pageLoadListener != null)
            this.bridge.pageLoadListener.onPageStarted(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
    	PLog.out("onReceivedError:" + errorCode);
    	if (this.bridge.pageLoadListener != null)
    		this.bridge.pageLoadListener.onPageError(errorCode);
    	super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // pages with an invalid certificate are not loaded
        Log.i("JavascriptWebViewBridge", "onReceivedSslError");
        handler.cancel();
    }

    @Override
    @SuppressLint({"NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.i("JavascriptWebViewBridge", "shouldInterceptRequest " + url);
        // The cache is bypassed only in debug mode with the debug cache switched off. In all other
        // cases the cache is tried first, and default loading is used only when it returns null.
        if (Configure.getConfigInfo().boolDebugMode && !Configure.getConfigInfo().boolDebugCacheOnOff)
            return super.shouldInterceptRequest(view, url);
        
        WebResourceResponse response = this.bridge.resourceCache.getWebResourceResponse(this.bridge.context, url);
        if (response != null)
        {
        	PLog.out("cache:" + url);
        }
        else
        	response = super.shouldInterceptRequest(view, url);
        return response;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("JavascriptWebViewBridge", "shouldOverrideUrlLoading " + url);
        // The page-side bridge script signals a queued message by navigating here. Instead of
        // loading it, the page is told to hand over its queue through _fetchQueue, and returning
        // true marks the navigation as handled.
        if (url.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
            view.loadUrl("javascript: PocoWebViewJavascriptBridge._fetchQueue();");
        } 
        else if(url.startsWith("yueseller://")){
            Main.getInstance().openLink(url);
        }
        else {
            // Anything not starting with http or ftp goes to another app as a browsable VIEW
            // intent. The https test is already covered by the http prefix. True is returned even
            // when no app takes the intent, so the WebView never loads the scheme itself.
            if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.addCategory(Intent.CATEGORY_BROWSABLE);
                it.setComponent(null);
                try {
                    this.bridge.context.startActivity(it);
                } catch (Exception e) {
                } // schemes without a handling app are ignored
                return true;
            }
            // Web and ftp URLs fall back to the default handling, which lets the WebView load them
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
