/*
 * Receives a script's return value and ignores it, for scripts that are run only for their effect.
 */
package com.gardenix.common.webview;

class EmptyJsValueListener implements JavascriptWebViewBridge.GetJsValueListener
{
	final ShareActionListener owner;

	EmptyJsValueListener(ShareActionListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onGetJsValue(String value)
	{
	}
}
