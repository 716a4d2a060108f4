/*
 * Posted to the main looper after the result has been reported; it unregisters the
 * WxPayCallListener from WXPayReflect.
 */
package com.gardenix.common.webview;

import com.gardenix.yyseller.wxapi.WXPayReflect;

class WxPayListenerRemover implements Runnable
{
	final WxPayResultRunnable owner;

	WxPayListenerRemover(WxPayResultRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		WXPayReflect.removeListener(this.owner.owner);
	}
}
