/*
 * Carries a handler name, JSON payload and callback id and passes them unchanged to the bridge's
 * callHandler when run, so the call can be posted and executed later on another thread.
 */
package com.gardenix.common.webview;

import org.json.JSONObject;

class CallHandlerRunnable implements Runnable
{
	final JavascriptWebViewBridge bridge;
	private final String handlerName;
	private final JSONObject data;
	private final String callbackId;
	
	CallHandlerRunnable(JavascriptWebViewBridge pbridge, String handlerName, JSONObject data, String callbackId)
	{
	    this.bridge = pbridge;
	    this.handlerName = handlerName;
	    this.data = data;
	    this.callbackId = callbackId;
	}

	@Override
	public void run()
	{
		this.bridge.callHandler.callHandler(this.handlerName, this.data, this.callbackId);
	}
}
