/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which no registry serves: only the
 * members the app calls. It never reaches Weibo. Sign-in grants nothing (it answers "cancelled");
 * a share is kept in WeiboShareSDK.sentMessages and answered "sent" through the app's own activity,
 * as the Weibo client answers.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Sign-in with Weibo. There is no Weibo client here, so it grants nothing: the listener hears
 * onCancel.
 */
public class SsoHandler {
	private final Activity activity;
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		if (listener != null) {
			listener.onCancel();
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
