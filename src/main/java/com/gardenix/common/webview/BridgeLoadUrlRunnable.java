/*
 * Loads a stored URL into the bridge's WebView when run, and skips the load once the bridge holds
 * no webView.
 */
package com.gardenix.common.webview;

class BridgeLoadUrlRunnable implements Runnable
{
	final JavascriptWebViewBridge bridge;
	private final String url;

	BridgeLoadUrlRunnable(JavascriptWebViewBridge pbridge, String url)
	{
	    this.bridge = pbridge;
	    this.url = url;
	}

	@Override
	public void run()
	{
		if(this.bridge.webView != null)
			this.bridge.webView.loadUrl(this.url);
	}
}
