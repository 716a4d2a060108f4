/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves: only the
 * members the app calls. It never reaches Alipay and never pays: every order comes back as
 * cancelled by the user (resultStatus 6001), in the result string format the SDK uses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Answers an order unpaid: "resultStatus={6001};memo={...};result={}".
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消支付操作};result={}";
	}
}
