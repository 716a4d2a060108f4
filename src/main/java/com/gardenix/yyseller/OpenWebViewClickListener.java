/*
 * On click, builds a web view page for a fixed test login URL and pops it up through Main; the
 * random query value makes each load's URL distinct.
 */
package com.gardenix.yyseller;

import android.view.View;

import com.gardenix.common.webview.WebViewPage;

class OpenWebViewClickListener implements View.OnClickListener {
	final DemoPage demoPage;
	OpenWebViewClickListener(DemoPage demopage){
		demoPage=demopage;
	}
	public void onClick(View v){
		WebViewPage wvp=new WebViewPage(demoPage.getContext());
		wvp.loadUrl("http://app-test.example/mobile/test/login.html?random="+Math.random());
		Main.getInstance().popupPage(wvp);
	}
}
