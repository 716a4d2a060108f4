/*
 * Sends the phone number and verification code to the check service inside run. It then posts a
 * CheckVerifyCodeResultTask holding the ResultMessage, which may be null, on the page's handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckVerifyCodeTask implements Runnable {
	final RegisterPage page;
	private final String phone;
	private final String verifyCode;
	
	CheckVerifyCodeTask(RegisterPage page, String phone, String verifyCode) {
		this.page = page;
		this.phone = phone;
		this.verifyCode = verifyCode;
	}
	
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("phone", phone);
			params.put("verify_code", verifyCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The service call blocks here. Posting through page.handler lets the result task touch
		// views on the thread that handler serves.
		final ResultMessage result = ServiceUtils.checkVerityCode(params);
		
		page.handler.post(new CheckVerifyCodeResultTask(this, result, phone, verifyCode));
	}
	
}
