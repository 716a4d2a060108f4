/*
 * Sends a payment's return data to a verification endpoint and hands the outcome to the page's
 * handler. It picks one of two endpoints by whether the device is on Wi-Fi and makes up to two GET
 * requests. With no reply it posts VerifyErrorToast. Otherwise it parses the JSON reply, posts
 * VerifyResultRunnable with the error code, url and message, and clears the page's loading dialog.
 * All page access goes through owner.page.
 */
package com.gardenix.common.webview;

import com.gardenix.common.serverapi.HttpRquestUtils;
import com.gardenix.common.serverapi.Mbundle;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.PLog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayReturnVerifyTask implements Runnable
{
	final DelayedNavigateHandler owner; private final String returnData;
	AlipayReturnVerifyTask(DelayedNavigateHandler owner, String returnData)
	{
		this.owner = owner;
		this.returnData = returnData;
	}

	@Override
	public void run()
	{
		try
		{
			String message = null;
			final Mbundle params = new Mbundle();
			params.add("app", "yuepai");
			params.add("sys", "android");
			params.add("return_data", this.returnData);
			final String verifyUrl;
			if(Utils.isWifi())
				verifyUrl = "http://pay-wifi.example/payment/alipay_purse_return_verify.php";
			else
				verifyUrl = "http://pay.example/payment/alipay_purse_return_verify.php";

			final HttpRquestUtils httpUtils = new HttpRquestUtils();
			String response = httpUtils.openUrl(verifyUrl, "GET", params);

			// one retry when the first request gets no response
			if(response == null)
				response = httpUtils.openUrl(verifyUrl, "GET", params);
			// Reached only when both attempts returned null; an IOException from either request
			// skips this and ends the task in the catch below.
			if(response == null)
			{
				this.owner.page.handler.post(new VerifyErrorToast(this));
				return;
			}

			PLog.out("debug", (new StringBuilder("返回结果:")).append(response).toString());
			String error = null;
			String url = null;
			try
			{
				JSONObject json = new JSONObject(response);
				// Absent fields stay null, and a reply that is not valid JSON leaves all three
				// null, which VerifyResultRunnable treats as a non-zero code.
				error = json.has("error") ? json.getString("error") : null;
				url = json.has("url") ? json.getString("url") : null;
				if(json.has("msg"))
					message = json.getString("msg");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}

			this.owner.page.handler.post(new VerifyResultRunnable(this, error, url, message));
			if(this.owner.page.loadingDialog != null)
			{
				this.owner.page.loadingDialog.dismiss();
				this.owner.page.loadingDialog = null;
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
