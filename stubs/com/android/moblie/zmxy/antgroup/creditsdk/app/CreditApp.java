/*
 * STAND-IN for the credit authorisation SDK (com.android.moblie.zmxy.antgroup.creditsdk), which no
 * registry serves. The real SDK opens the credit service's own sign-in pages (SDKActivity) and,
 * when the user authorises, answers the listener with signed "params" and "sign". There is no
 * credit service here, so this stand-in grants nothing by itself: authenticate checks that it was
 * given the app id and the server's signed request, then answers the listener on the main thread
 * with onError (error_code "SERVICE_UNAVAILABLE"); it never calls onComplete. Activity results
 * forwarded to onActivityResult are accepted and ignored (no SDK page is ever opened).
 * Only the members the app calls.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;

public class CreditApp {
	public static final String ERROR_INVALID_PARAMS = "INVALID_PARAMS";
	public static final String ERROR_SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE";

	private static CreditApp instance;
	private final Context context;

	private CreditApp(Context context) {
		this.context = context;
	}

	public static synchronized CreditApp getOrCreateInstance(Context context) {
		if (instance == null) {
			instance = new CreditApp(context == null ? null : context.getApplicationContext());
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Starts authorisation for the signed request (params, sign) that the app's server made. The
	 * answer always comes through the listener, on the main thread, after this call returns.
	 */
	public void authenticate(Activity activity, String appId, String channel, String params, String sign, Map<String, String> extParams, final ICreditListener listener) {
		if (listener == null) {
			return;
		}
		final Bundle result = new Bundle();
		if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(params) || TextUtils.isEmpty(sign)) {
			result.putString("error_code", ERROR_INVALID_PARAMS);
			result.putString("error_message", "missing app id, params or sign");
		} else {
			result.putString("error_code", ERROR_SERVICE_UNAVAILABLE);
			result.putString("error_message", "no credit service here (stand-in)");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(result);
			}
		});
	}

	/** The real SDK finishes its flow here; the stand-in opens no page, so there is nothing to finish. */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
