/*
 * Singleton client that sends security data to a server over RPC: the constructor builds proxies
 * for the bug-track, device-data and app-list services from one config carrying
 * HttpConfig.getServerUrl(), and each public method calls one of them. Most failures are caught
 * and logged or ignored, leaving a null or false result. reportDeviceData starts a
 * DeviceDataReportTask thread and blocks, polling the shared static lastReport, until a result
 * appears or the wait runs out.
 */
package com.elmevik.security.mobile.module.http;

import android.content.Context;
import android.util.Log;

import com.elmevik.android.phone.mrpc.core.ac;
import com.elmevik.android.phone.mrpc.core.ah;
import com.elmevik.android.phone.mrpc.core.j;
import com.elmevik.security.mobile.module.commonutils.ErrorLogger;
import com.elmevik.security.mobile.module.commonutils.StringUtils;
import com.elmevik.security.mobile.module.http.constant.HttpConfig;
import com.elmevik.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.elmevik.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.elmevik.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.elmevik.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.elmevik.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.elmevik.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.elmevik.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.elmevik.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityRpcClient implements RiskReporter {
	private static SecurityRpcClient instance = null;
	private Context context = null;
	private ac rpcFactory = null;
	private BugTrackMessageService bugTrackService = null;
	DeviceDataReportService deviceDataService = null;
	private AppListCmdService appListService = null;

	private SecurityRpcClient(Context context) {
		this.context = context;
		// If creating a proxy throws, the error is logged and that service plus those after it
		// stay null; reportDeviceData and uploadLog check for null, while getAppList's catch-all
		// handler makes it return null.
		try {
			ah rpcConfig = new ah();
			rpcConfig.a(HttpConfig.getServerUrl());
			this.rpcFactory = new j(context);
			this.bugTrackService = ((BugTrackMessageService) this.rpcFactory
					.a(BugTrackMessageService.class, rpcConfig));
			this.deviceDataService = ((DeviceDataReportService) this.rpcFactory
					.a(DeviceDataReportService.class, rpcConfig));
			this.appListService = ((AppListCmdService) this.rpcFactory
					.a(AppListCmdService.class, rpcConfig));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Synchronized so only one instance is built; the Context from the first call is kept and
	 * later ones are ignored.
	 */
	public static synchronized SecurityRpcClient getInstance(Context context) {
		if (instance == null)
			instance = new SecurityRpcClient(context);
		return instance;
	}

	@Override
	public AppListResult getAppList(String os, String userId, String token,
			String apdid) {
		// Stays null when the request fails, since the exception is dropped.
		AppListCmdResult appListCmdResult = null;
		try {
			AppListCmdRequest appListCmdRequest = new AppListCmdRequest();
			appListCmdRequest.os = os;
			appListCmdRequest.apdid = apdid;
			appListCmdRequest.userId = userId;
			appListCmdRequest.token = token;
			appListCmdResult = this.appListService
					.getAppListCmd(appListCmdRequest);
		} catch (Exception e) {
		}

		return appListCmdResult;
	}

	/**
	 * Shared by all callers; volatile so a value written from another thread is seen by the
	 * polling loop.
	 */
	static volatile DeviceDataReportResult lastReport = null;

	@Override
	public synchronized DeviceDataReportResult reportDeviceData(
			DeviceDataReportRequest request) {
		// The method is synchronized so only one report at a time uses lastReport.
		DeviceDataReportResult result = null;
		if (request != null) {
			if (this.deviceDataService != null) {
				try {
					// Cleared before the thread starts so a result left from an earlier call
					// cannot end the wait at once.
					lastReport = null;
					new Thread(new DeviceDataReportTask(this, request)).start();

					// wait up to 300 seconds for the background report to finish
					int i = 300000;
					// Polls every 50 ms while i counts down the remaining budget, about 6001
					// checks, and exits early once lastReport is non-null.
					while ((lastReport == null) && (i >= 0)) {
						Thread.sleep(50L);
						i -= 50;
					}
				} catch (Exception e) {
					ErrorLogger.log(e);
				}
			}
			// Null when the wait ran out or the request failed.
			result = lastReport;
		}
		return result;
	}

	@Override
	public boolean uploadLog(String logMsg) {
		boolean ret = false;

		// A blank message or a missing service leaves the result false without any call.
		if (!StringUtils.isBlank(logMsg))
			if (this.bugTrackService != null) {
				Log.d("APSecuritySdk", "msg:" + logMsg);

				String retString = null;
				try {
					// The message goes out after StringUtils.encode; a thrown error leaves
					// retString null and the result false.
					retString = this.bugTrackService.logCollect(
							StringUtils.encode(logMsg));
				} catch (Exception e) {
				}

				if (!StringUtils.isBlank(retString)) {
					try {
						JSONObject jsonObj = new JSONObject(retString);
						// The reply must be JSON with a boolean success field; a missing field
						// throws JSONException, which is logged and leaves false.
						boolean success = ((Boolean) jsonObj.get("success"))
								.booleanValue();
						ret = success;
					} catch (JSONException e) {
						ErrorLogger.log(e);
					}
				}
				Log.d("APSecuritySdk", "msg:" + retString);
			}

		return ret;
	}
}
