/*
 * Listens to the share page for ShareDataListener. A refresh request reloads the page's WebView. A
 * share result is passed back by running the script that buildShareCallbackScript builds, and
 * EmptyJsValueListener discards that script's return value.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.SharePage.OnWebViewShareListener;

class ShareActionListener implements OnWebViewShareListener
{
	final ShareDataListener owner;
	ShareActionListener(ShareDataListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onRefresh()
	{
		this.owner.page.webView.reload();
	}

	@Override
	public void onShareCallBack(boolean sentSuccess, String shareType, String shareId)
	{
	    this.owner.page.jsBridge.getJsValue(this.owner.page.buildShareCallbackScript(sentSuccess, shareType, shareId), new EmptyJsValueListener(this));
	}
}
