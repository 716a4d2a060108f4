/*
 * Runs on a background thread and maps the payment call's error code to a page result code,
 * rechecking a success through page.queryWxPayResult. It reports payment_no and result to the
 * page's JavaScript under the callback id stored for the wxpay function. Last, it posts
 * WxPayListenerRemover to the main thread.
 */
package com.gardenix.common.webview;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.yyseller.PLog;

import java.util.HashMap;

class WxPayResultRunnable implements Runnable
{
	final WxPayCallListener owner;
	private final int errorCode;

	WxPayResultRunnable(WxPayCallListener owner, int errorCode)
	{
	    this.owner = owner;
	    this.errorCode = errorCode;
	}

	/**
	 * result codes reported to the page:
	 * 1 success, -3 error, -4 cancel
	 */
	@Override
	public void run()
	{
		String resultCode;
		switch(this.errorCode)
		{
		// -4 and any unlisted code give -3, -2 gives -4, and 0 gives 1; for example, errorCode -2
		// is reported as -4.
		case -4:
			resultCode = "-3";
		    break;
		case -2:
			resultCode = "-4";
		    break;
		case 0:
			resultCode = "1";
		    break;
		default:
			resultCode = "-3";
		}

		String result = resultCode;
		// Only success is rechecked, and the reported result then becomes whatever
		// queryWxPayResult returns instead of 1.
		if(resultCode.equals("1"))
			result = this.owner.page.queryWxPayResult(this.owner.paymentNo);
		
		HashMap data = new HashMap();
		data.put("payment_no", this.owner.paymentNo);
		data.put("result", result);
		String callbackId = (String)this.owner.page.callbackIds.get("poco.yuepai.function.wxpay");
		PLog.out("paylog", (new StringBuilder("payment_id:")).append(this.owner.paymentNo).append("   result:").append(result).toString());
		this.owner.page.jsBridge.callback(callbackId, "0000", data);
		(new Handler(Looper.getMainLooper())).post(new WxPayListenerRemover(this));
	}
}
