/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which no registry serves: only the
 * members the app calls. It never reaches Weibo. Sign-in grants nothing (it answers "cancelled");
 * a share is kept in WeiboShareSDK.sentMessages and answered "sent" through the app's own activity,
 * as the Weibo client answers.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	private final String appKey;
	private final String redirectUrl;
	private final String scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}

	public String getAppKey() {
		return appKey;
	}
}
