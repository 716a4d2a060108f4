/*
 * Delivers a JavaScript value to the bridge's pending listener. It first removes the bridge's
 * timeout task, then calls the listener and clears it, so each listener receives at most one
 * value.
 */
package com.gardenix.common.webview;

class JsValueCallbackRunnable implements Runnable
{
	final JavascriptWebViewBridge bridge;
	private final String value;

	JsValueCallbackRunnable(JavascriptWebViewBridge pbridge, String value)
	{
	    this.bridge = pbridge;
	    this.value = value;
	}

	@Override
	public void run()
	{
		this.bridge.mainHandler.removeCallbacks(this.bridge.jsValueTimeoutTask);
		if(this.bridge.jsValueListener != null)
		{
			this.bridge.jsValueListener.onGetJsValue(this.value);
			this.bridge.jsValueListener = null;
		}
	}
}
