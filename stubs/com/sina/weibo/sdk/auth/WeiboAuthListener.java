/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which no registry serves: only the
 * members the app calls. It never reaches Weibo. Sign-in grants nothing (it answers "cancelled");
 * a share is kept in WeiboShareSDK.sentMessages and answered "sent" through the app's own activity,
 * as the Weibo client answers.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
