/*
 * Stand-in for the Sina Weibo Android SDK (com.sina.weibo.sdk), which no registry serves: only the
 * members the app calls. It never reaches Weibo. Sign-in grants nothing (it answers "cancelled");
 * a share is kept in WeiboShareSDK.sentMessages and answered "sent" through the app's own activity,
 * as the Weibo client answers.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
	static final String EXTRA_TRANSACTION = "_weibo_transaction";
	static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
	static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";

	/** Every post sent through the stand-in, oldest first. */
	public static final List<SendMessageToWeiboRequest> sentMessages = new ArrayList<SendMessageToWeiboRequest>();

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new StandInShareAPI();
	}

	/**
	 * Keeps each post and, as the Weibo client does, answers by starting the sending activity
	 * again (singleTop: its onNewIntent) with the answer "sent" in the intent.
	 */
	static class StandInShareAPI implements IWeiboShareAPI {
		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
			if (activity == null || request == null || (request.text == null && request.imagePath == null)) {
				return false;
			}
			synchronized (sentMessages) {
				sentMessages.add(request);
			}
			Intent intent = new Intent(activity, activity.getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra(EXTRA_TRANSACTION, request.transaction);
			intent.putExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_OK);
			intent.putExtra(EXTRA_ERR_MSG, "");
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				return false;
			}
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
			resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResponse(resp);
			return true;
		}
	}
}
