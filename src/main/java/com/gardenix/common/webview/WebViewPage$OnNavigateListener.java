package com.gardenix.common.webview;

public interface WebViewPage$OnNavigateListener {
	public void onNavigateComplete(String title);
}
