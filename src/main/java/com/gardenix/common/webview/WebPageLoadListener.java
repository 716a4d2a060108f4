/*
 * Reacts to page loads for the page's bridge. On start it shows loading and refreshes the script's
 * login info. On finish it hides statusTips, clears history once after a navigation, refreshes
 * login info again and copies the WebView title to titleView. Errors are ignored.
 */
package com.gardenix.common.webview;

import android.view.View;

class WebPageLoadListener implements JavascriptWebViewBridge.OnPageLoadListener
{
	final WebViewPage page;
	
	WebPageLoadListener(WebViewPage page)
	{
        this.page = page;
    }

    @Override
	public void onPageError(int errorCode)
    {
	}

	@Override
	public void onPageFinish(String url)
	{
	    this.page.statusTips.setVisibility(View.GONE);
	    if(page.__navigating)
	    {
	    	//clear history after navigating
	    	page.clearHistory();
	    	page.__navigating = false;
	    }
	    //update jsbridge login info
	    page.updateJsLoginInfo();
		if(page.titleView != null)
			page.titleView.setText(page.webView.getTitle());
	}

	@Override
	public void onPageStarted(String url)
	{
		page.showLoading();
		page.updateJsLoginInfo();
    }
}
