package com.gardenix.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.utils.Reflect;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WBConstants;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to and binds with the outside platforms. The SDKs are reached by name where they may be
 * missing from the build (WeChat messages, QQ), so a missing one ends as a failed share, not a
 * crash. Results come back on the main thread through OnSendListener and OnBindListener with the
 * platform code: 1 QQ zone, 2 Sina Weibo, 3 WeChat, 4 QQ.
 */
public class ShareReflect {
	public static final int TYPE_QZONE = 1;
	public static final int TYPE_SINA = 2;
	public static final int TYPE_WEIXIN = 3;
	public static final int TYPE_QQ = 4;
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	private static ShareReflect instance;
	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());
	private OnSendListener sendListener;
	private OnBindListener bindListener;
	private SsoHandler ssoHandler;
	private IWeiboShareAPI weiboShareApi;
	/** The Weibo access token of the last sign-in, if any. */
	String pendingText;

	public ShareReflect(Context context) {
		this.context = context;
	}

	/**
	 * The shared instance; it follows the latest context it is asked with.
	 */
	public static synchronized ShareReflect getInstance(Context context) {
		if(instance == null) {
			instance = new ShareReflect(context);
		} else if(context != null) {
			instance.context = context;
		}
		return instance;
	}

	public void setOnSendListener(OnSendListener listener) {
		this.sendListener = listener;
	}

	public void setOnBindListener(OnBindListener listener) {
		this.bindListener = listener;
	}

	/**
	 * Posts the text, with the picture at imagePath when there is one, to Sina Weibo. The answer
	 * comes through sinaResponseHandle.
	 */
	public void shareToSina(String text, String imagePath) {
		if(!(this.context instanceof Activity)) {
			this.notifySend(TYPE_SINA, false, "分享到新浪微博失败");
			return;
		}
		if(this.weiboShareApi == null) {
			this.weiboShareApi = WeiboShareSDK.createWeiboAPI(this.context, SINA_APP_KEY);
			this.weiboShareApi.registerApp();
		}
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.text = text;
		request.imagePath = imagePath;
		if(!this.weiboShareApi.sendRequest((Activity)this.context, request)) {
			this.notifySend(TYPE_SINA, false, "分享到新浪微博失败");
		}
	}

	/**
	 * Reads Weibo's answer to a share from the intent it started the app with.
	 */
	public void sinaResponseHandle(Intent intent) {
		if(intent == null) {
			return;
		}
		if(this.weiboShareApi == null) {
			this.weiboShareApi = WeiboShareSDK.createWeiboAPI(this.context, SINA_APP_KEY);
		}
		this.weiboShareApi.handleWeiboResponse(intent, new IWeiboHandler.Response() {
			@Override
			public void onResponse(BaseResponse response) {
				switch(response.errCode) {
				case WBConstants.ErrorCode.ERR_OK:
					notifySend(TYPE_SINA, true, null);
					break;
				case WBConstants.ErrorCode.ERR_CANCEL:
					notifySend(TYPE_SINA, false, "取消分享");
					break;
				default:
					notifySend(TYPE_SINA, false, response.errMsg);
					break;
				}
			}
		});
	}

	/**
	 * Shares a web page (link, text, title, thumbnail) to a WeChat friend or, with timeline, to
	 * Moments.
	 */
	public void shareUrlToWx(Bitmap thumb, String url, String content, String title, boolean timeline) {
		boolean sent = false;
		try {
			ClassLoader loader = this.context.getClassLoader();
			Object page = Reflect.newInstance(loader, "com.tencent.mm.sdk.modelmsg.WXWebpageObject");
			Reflect.setValue(page, "webpageUrl", url);
			Object msg = Reflect.newInstance(loader, "com.tencent.mm.sdk.modelmsg.WXMediaMessage");
			Reflect.setValue(msg, "mediaObject", page);
			Reflect.setValue(msg, "title", title);
			Reflect.setValue(msg, "description", content);
			if(thumb != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
				Reflect.setValue(msg, "thumbData", out.toByteArray());
			}
			Object req = Reflect.newInstance(loader, "com.tencent.mm.sdk.modelmsg.SendMessageToWX$Req");
			Reflect.setValue(req, "transaction", "webpage" + System.currentTimeMillis());
			Reflect.setValue(req, "message", msg);
			Reflect.setValue(req, "scene", timeline ? 1 : 0);
			IWXAPI api = WXAPIFactory.createWXAPI(this.context, WX_APP_ID);
			api.registerApp(WX_APP_ID);
			sent = api.sendReq((BaseReq)req);
		} catch(Throwable e) {
			sent = false;
		}
		this.notifySend(TYPE_WEIXIN, sent, sent ? null : "分享到微信失败");
	}

	public void shareToQQ(String content, String title, String imageUrl, String shareUrl) {
		this.shareToTencent(TYPE_QQ, content, title, imageUrl, shareUrl);
	}

	public void shareToQZone(String content, String title, String imageUrl, String shareUrl) {
		this.shareToTencent(TYPE_QZONE, content, title, imageUrl, shareUrl);
	}

	/**
	 * QQ and QQ zone go through the QQ SDK when the app has it; without it the share fails.
	 */
	private void shareToTencent(int type, String content, String title, String imageUrl, String shareUrl) {
		boolean sent = false;
		try {
			ClassLoader loader = this.context.getClassLoader();
			Class cls = loader.loadClass("com.tencent.tauth.Tencent");
			Object tencent = Reflect.callMethod(cls, (Object) null, "createInstance", "YOUR_QQ_APP_ID", this.context.getApplicationContext());
			Bundle params = new Bundle();
			params.putString("title", title);
			params.putString("summary", content);
			params.putString("targetUrl", shareUrl);
			params.putString("imageUrl", imageUrl);
			Reflect.callMethod(tencent, type == TYPE_QZONE ? "shareToQzone" : "shareToQQ", this.context, params, null);
			sent = true;
		} catch(Throwable e) {
			sent = false;
		}
		this.notifySend(type, sent, sent ? null : (type == TYPE_QZONE ? "分享到QQ空间失败" : "分享到QQ失败"));
	}

	/**
	 * Binding a QQ account needs the QQ SDK; without it binding fails.
	 */
	public void bindQZone() {
		this.notifyBindFailed(TYPE_QZONE);
	}

	/**
	 * Signs in with Weibo; the result reaches the bind listener.
	 */
	public void bindSina() {
		this.openWeiboOauth();
	}

	void openWeiboOauth() {
		if(!(this.context instanceof Activity)) {
			this.notifyBindFailed(TYPE_SINA);
			return;
		}
		this.ssoHandler = new SsoHandler((Activity)this.context, new AuthInfo(this.context, SINA_APP_KEY, SINA_REDIRECT_URL, "all"));
		this.ssoHandler.authorize(new WeiboAuthCallback(this));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(this.ssoHandler != null) {
			this.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void notifySend(final int type, final boolean success, final String message) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if(sendListener != null) {
					sendListener.onSend(type, success, message);
				}
			}
		});
	}

	void postBindResult(final int type, final String token, final String verifier, final String openid, final String expiresIn, final String unionid, final String unionUserName) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if(bindListener != null) {
					bindListener.onBind(type, token, verifier, openid, expiresIn, unionid, unionUserName);
				}
			}
		});
	}

	void notifyBindFailed(int type) {
		this.postBindResult(type, null, null, null, null, null, null);
	}

	void notifyBindCancelled(final int type) {
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				if(bindListener != null) {
					bindListener.onCancel(type);
				}
			}
		});
	}

	/**
	 * The outcome of a share: the platform code, whether it went out, and why not.
	 */
	public interface OnSendListener {
		void onSend(int type, boolean success, String message);
	}

	/**
	 * The outcome of binding an account; verifier (the access token) is null when it failed.
	 */
	public interface OnBindListener {
		void onBind(int type, String token, String verifier, String openid, String expiresIn, String unionid, String unionUserName);

		void onCancel(int type);
	}
}
