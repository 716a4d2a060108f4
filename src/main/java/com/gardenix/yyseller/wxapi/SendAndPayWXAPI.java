/*
 * Builds WeChat Pay requests and relays payment results to registered listeners. Both WXPay
 * overloads register the app with the WeChat SDK, fill a PayReq from their arguments or from a
 * server JSON reply, and send it; problems surface as toasts and log lines instead of thrown
 * exceptions. The result comes back later through WXPayEntryActivity, which calls dispatchResult,
 * and that fans the code out to the static list managed by addListener and removeListener.
 */
package com.gardenix.yyseller.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONObject;

public class SendAndPayWXAPI {
	public static void WXPay(Context context, String partnerId, String prepayId,
			String noncestr, String timestamp, String pakcage,
			String sign) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		try {
			// Only partner id, prepay id and sign are checked; an empty nonce, timestamp or
			// package still goes into the request.
			if ( partnerId != null && partnerId.length() > 0
					&& prepayId != null && prepayId.length() > 0
					&& sign != null && sign.length() > 0) {

				PayReq req = new PayReq();
				req.appId = "YOUR_WX_APP_ID";
				req.partnerId = partnerId;
				req.prepayId = prepayId;
				req.nonceStr = noncestr;
				req.timeStamp = timestamp;
				req.packageValue = pakcage;
				req.sign = sign;
				req.extData = "app data";
				api.sendReq(req);
			} else {
				Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
			Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	public static void WXPay(Context context, JSONObject result) {

		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");

		try {
			// A retcode of 0 marks a usable reply; getString throws if any of the seven keys is
			// missing, which ends in the catch below.
			if ( result != null && result.getInt("retcode") == 0) {

				PayReq req = new PayReq();
				req.appId = result.getString("appid");
				req.partnerId = result.getString("partnerid");
				req.prepayId = result.getString("prepayid");
				req.nonceStr = result.getString("noncestr");
				req.timeStamp = result.getString("timestamp");
				req.packageValue = result.getString("package");
				req.sign = result.getString("sign");
				req.extData = "app data";
				// A false return from sendReq is reported to the user as WeChat missing or
				// outdated.
				if (!api.sendReq(req)) {
					Toast.makeText(context, "未安装微信支付或版本过低，请安装升级后重试！！！", Toast.LENGTH_SHORT).show();
				}
			} else if (result.has("info")) {
				Log.d("PAY_GET_TOKEN", "返回错误" + result.getString("info"));
				Toast.makeText(context, "返回错误" + result.getString("info"), Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
			Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	public interface WXCallListener{
		public void onCallFinish(int state);
	}
	
	/**
	 * Not synchronized, and addListener accepts the same listener more than once.
	 */
	private static ArrayList<WXCallListener> listeners = new ArrayList<WXCallListener>();
	public static void addListener(WXCallListener listener) {
		listeners.add(listener);
	}
	
	public static void removeListener(WXCallListener listener) {
		if (listeners.size() > 0) {
			for (int i = 0; i < listeners.size(); i++) {
				// Matches by identity; stepping i back after a removal rechecks the element
				// shifted into slot i, so every copy of the listener is removed.
				if (listener == listeners.get(i)) {
					listeners.remove(i);
					i--;
				}
			}
		}
	}
	
	public static void dispatchResult(int state) {
		if (listeners.size() > 0) {
			// iterate over a copy: listeners may remove themselves while being notified
			for (WXCallListener listener : new ArrayList<WXCallListener>(listeners)) {
				if (listener != null) {
					listener.onCallFinish(state);
				}
			}
		}
	}
}
