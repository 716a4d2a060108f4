package com.gardenix.zhimaCreditUtils;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;

import java.util.Map;

/**
 * Hands a signed credit authorisation request (params and sign from the app's server, see
 * ZhimaAuthResultHandler) to the credit SDK; the SDK answers the listener.
 */
public class CreditAuthHelper {

	public static void creditAuth(Activity activity, String appId, String params, String sign, Map<String, String> extParams, ICreditListener listener) {
		CreditApp creditApp = CreditApp.getOrCreateInstance(activity.getApplicationContext());
		creditApp.authenticate(activity, appId, null, params, sign, extParams, listener);
	}
}
