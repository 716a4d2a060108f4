/*
 * Sends payment return data to a fixed verification endpoint and reports the outcome to the page's
 * JavaScript through jsBridge.callback with the stored callback id. It makes up to two GET
 * requests. With no reply it posts DismissDialogRunnable and reports result -2. Otherwise it
 * reports the reply's status and clears the loading dialog. Each report uses code 0000 and a map
 * holding payment_no and result.
 */
package com.gardenix.common.webview;

import com.gardenix.common.serverapi.HttpRquestUtils;
import com.gardenix.common.serverapi.Mbundle;
import com.gardenix.yyseller.PLog;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class EcpayReturnVerifyTask implements Runnable
{
	final DelayedNavigateHandler owner;
	private final String returnData;
	private final String paymentNo;
	private final String callbackId;

	EcpayReturnVerifyTask(DelayedNavigateHandler owner, String returnData, String paymentNo, String callbackId)
	{
		this.owner = owner;
		this.returnData = returnData;
		this.paymentNo = paymentNo;
		this.callbackId = callbackId;
	}

	@Override
	public void run()
	{
		try
		{
			Mbundle params = new Mbundle();
			params.add("app", "yuepai");
			params.add("sys", "android");
			params.add("return_data", this.returnData);
			HttpRquestUtils httpUtils = new HttpRquestUtils();
			String response = httpUtils.openUrl("https://pays.example/ecpay/alipay_purse_return_verify.php", "GET", params);
			if(response == null)
				response = httpUtils.openUrl("https://pays.example/ecpay/alipay_purse_return_verify.php", "GET", params);

			if(response == null)
			{
				this.owner.page.handler.post(new DismissDialogRunnable(this));
				HashMap failData = new HashMap();
				failData.put("payment_no", this.paymentNo);
				// -2 is sent only when both requests returned null, under the same 0000 code as a
				// parsed status.
				failData.put("result", "-2");
				PLog.out("paylog", (new StringBuilder("payment_id:")).append(this.paymentNo).append("   result:-2").toString());
				this.owner.page.jsBridge.callback(this.callbackId, "0000", failData);
				return;
			}

			PLog.out("debug", (new StringBuilder("返回结果:")).append(response).toString());
			// A reply without a status field and a reply that is not JSON both give status 0, so
			// the page cannot tell them apart from a server-sent 0.
			String status;
			try
			{
				JSONObject json = new JSONObject(response);
				if(json.has("status"))
					status = json.getString("status");
				else
					status = "0";
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				status = "0";
			}

			HashMap data = new HashMap();
			data.put("payment_no", this.paymentNo);
			data.put("result", status);
			PLog.out("paylog", (new StringBuilder("payment_id 1 :")).append(this.paymentNo).append("   result:").append(status).toString());
			this.owner.page.jsBridge.callback(this.callbackId, "0000", data);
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
