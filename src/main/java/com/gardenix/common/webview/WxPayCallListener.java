/*
 * Keeps the page and payment number and, each time the payment call finishes, starts a new thread
 * that runs WxPayResultRunnable.
 */
package com.gardenix.common.webview;

import com.gardenix.yyseller.wxapi.SendAndPayWXAPI.WXCallListener;

/**
 * 
 * 微信支付结果
 *
 */
 class WxPayCallListener implements WXCallListener
{
	final WebViewPage page;
	
	String paymentNo = null;
	
	public WxPayCallListener(WebViewPage page, String paymentNo)
	{
		this.page = page;
		this.paymentNo = paymentNo;
	}

	@Override
	public void onCallFinish(int errorCode)
	{
		(new Thread(new WxPayResultRunnable(this, errorCode))).start();
	}
}
