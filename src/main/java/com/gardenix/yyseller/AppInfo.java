package com.gardenix.yyseller;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.PendingMsgInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * App state kept while running: whether an app update is known, the pending-message hints per
 * chat user (with the listeners told when they change), and the periodic tasks for a logged-in
 * user (token refresh, keepalive, pending messages, black list, statistics switch).
 */
public class AppInfo {
	public static boolean hasAppUpdate = false;

	/** Listeners run on the main thread after each pending-message update. */
	static ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();

	private static HashMap<String, PendingMsgInfo> pendingMsgs = new HashMap<String, PendingMsgInfo>();
	private static Runnable periodicTask = new PeriodicAppTask();
	private static final int PERIODIC_INTERVAL = 5 * 60 * 1000;

	/**
	 * Runs the periodic tasks once now and then every five minutes on the work thread.
	 */
	public static void checkAPPStatus() {
		WorkThread.postWork(new PeriodicAppTask());
		WorkThread.addWork(periodicTask, PERIODIC_INTERVAL);
	}

	/**
	 * Refreshes the login token once its expiry time (seconds) has passed, and saves the new one.
	 */
	public static void checkTokenExpire() {
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		String expireIn = configInfo.strTokenExpireIn;
		if (expireIn == null || expireIn.length() == 0) {
			return;
		}
		long expireTime;
		try {
			expireTime = Long.parseLong(expireIn);
		} catch (NumberFormatException e) {
			return;
		}
		if (expireTime >= System.currentTimeMillis() / 1000) {
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", configInfo.strToken);
			params.put("refresh_token", configInfo.strRefreshToken);
			params.put("user_id", Configure.getLoginUid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		PageDataInfo.TokenInfo tokenInfo = ServiceUtils.refreshToken(params);
		if (tokenInfo != null && tokenInfo.token != null && tokenInfo.token.length() > 0) {
			configInfo.strToken = tokenInfo.token;
			configInfo.strTokenExpireIn = tokenInfo.tokenExpireIn;
			configInfo.strRefreshToken = tokenInfo.refreshToken;
			Main main = Main.getInstance();
			if (main != null) {
				Configure.saveConfig(main.getContext());
			}
		}
	}

	public static boolean sendAppKeepAlive() {
		return ServiceUtils.sendAppKeepalive(loginParams());
	}

	/**
	 * Reloads the pending-message hints from the server and then runs the listeners on the main
	 * thread; a failed request keeps the old hints.
	 */
	public static void updatePendingMsg() {
		ArrayList list = ServiceUtils.getPendingMsg();
		if (list == null) {
			return;
		}
		HashMap<String, PendingMsgInfo> msgs = new HashMap<String, PendingMsgInfo>();
		for (Object item : list) {
			PendingMsgInfo info = (PendingMsgInfo) item;
			if (info != null && info.userId != null) {
				msgs.put(info.userId, info);
			}
		}
		synchronized (AppInfo.class) {
			pendingMsgs = msgs;
		}
		new Handler(Looper.getMainLooper()).post(new RunPendingTasks());
	}

	public static PendingMsgInfo getPendingMsg(String userId) {
		synchronized (AppInfo.class) {
			return pendingMsgs.get(userId);
		}
	}

	public static void addPendingMsgUpdateListener(Runnable listener) {
		if (listener != null && !pendingTasks.contains(listener)) {
			pendingTasks.add(listener);
		}
	}

	public static void removePendingMsgUpdateListener(Runnable listener) {
		pendingTasks.remove(listener);
	}

	public static void updateBlackList() {
		ArrayList list = ServiceUtils.getBlackList();
		if (list != null) {
			Configure.setBlackUser((ArrayList<String>) list);
		}
	}

	/**
	 * The server decides whether the third-party statistics are on.
	 */
	public static void updateTjSwitch() {
		Configure.getConfigInfo(false).boolThirdPartyStatOn = ServiceUtils.baiduTondjiSwtich(loginParams());
	}

	private static JSONObject loginParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("access_token", Configure.getLoginToken());
			params.put("user_id", Configure.getLoginUid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
}
