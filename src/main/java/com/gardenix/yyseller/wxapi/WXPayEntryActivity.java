/*
 * Activity that receives WeChat Pay callbacks: it creates an SDK API object and hands it the
 * launching intent and any later intent, and the SDK calls back onReq or onResp. onResp logs the
 * response fields, passes errCode to SendAndPayWXAPI.dispatchResult and closes the activity.
 */
package com.gardenix.yyseller.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.gardenix.yyseller.PLog;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "YuePai.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PLog.out(TAG, "支付返回调起");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent current after the activity receives a new intent.
		setIntent(intent);
		if (api != null)
			api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		PLog.out(TAG, "支付返回调起1");
	}

	@Override
	public void onResp(BaseResp resp) {
		PLog.out("anson", "onPayFinish, errCode = " + resp.errCode);
		PLog.out(TAG, "支付返回1:" + resp.errStr);
		PLog.out(TAG, "支付返回2:" + resp.openId);
		PLog.out(TAG, "支付返回3:" + resp.transaction);
		PLog.out(TAG, "支付返回4:" + resp.getType());
		PLog.out(TAG, "支付返回5:" + resp.checkArgs());
		
		// Listeners run synchronously here, before finish is called.
		SendAndPayWXAPI.dispatchResult(resp.errCode);
		finish();
	}
}
