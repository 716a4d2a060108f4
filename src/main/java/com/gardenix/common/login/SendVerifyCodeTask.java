/*
 * Requests a verification code for the phone inside run, with reset set to "0". It then posts a
 * SendVerifyCodeResultTask holding the ResultMessage, which may be null, onto the page's handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SendVerifyCodeTask implements Runnable {
	final RegisterPage page;
	private final String phone;
	
	SendVerifyCodeTask(RegisterPage page, String phone) {
		this.page = page;
		this.phone = phone;
	}
	
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("phone", phone);
			params.put("reset", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		ResultMessage result = ServiceUtils.getVerityCode(params);
		
		page.handler.post(new SendVerifyCodeResultTask(this, result));
	}
}
