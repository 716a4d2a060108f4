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
		this.bridge.handler.removeCallbacks(this.bridge.timeoutRunnable);
		if(this.bridge.valueListener != null)
		{
			this.bridge.valueListener.onGetJsValue(this.value);
			this.bridge.valueListener = null;
		}
	}
}
