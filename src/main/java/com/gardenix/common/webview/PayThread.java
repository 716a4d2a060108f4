/*
 * Runs a payment on its own thread. It builds the SDK's PayTask by reflection through the page
 * context's class loader, calls pay with the order info and true, and hands the result string and
 * callback id to the page's handler.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.gardenix.utils.Reflect;

class PayThread extends Thread {
	final WebViewPage page;
	private final String orderInfo;
	private final String callbackId;

	PayThread(WebViewPage page, String orderInfo, String callbackId) {
		this.page = page;
		this.orderInfo = orderInfo;
		this.callbackId = callbackId;
	}

	public void run() {
		// 构造PayTask 对象
		Object alipay = Reflect.newInstance(page.getContext().getClassLoader(), PayTask.class.getName(),
				new Object[] { page.getContext() }, Activity.class);
		// 调用支付接口
		String orderString = (String) Reflect.callMethod(alipay, "pay", orderInfo, true);
		Object[] objs = new Object[2];
		objs[0] = orderString;
		objs[1] = callbackId;
		// 发送State消息
		Message msg = new Message();
		// The handler must match what 11 and read obj as the result string followed by the
		// callback id, in that order.
		msg.what = 11;
		msg.obj = objs;
		page.handler.sendMessage(msg);
	}
}
