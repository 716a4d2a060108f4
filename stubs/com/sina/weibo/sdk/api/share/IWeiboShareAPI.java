/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which no registry serves: only the
 * members the app calls. It never reaches Weibo. Sign-in grants nothing (it answers "cancelled");
 * a share is kept in WeiboShareSDK.sentMessages and answered "sent" through the app's own activity,
 * as the Weibo client answers.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
	boolean registerApp();

	boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
