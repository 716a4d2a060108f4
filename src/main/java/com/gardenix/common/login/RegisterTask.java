/*
 * Sends the registration request inside run with the phone, password, verification code and role.
 * It then posts a RegisterResultTask carrying the LoginInfo, which may be null, and the phone onto
 * the page's handler.
 */
package com.gardenix.common.login;

import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask implements Runnable {
	
	final RegisterPage page;
	
	private final String phone;
	
	private final String password;
	
	private final String verifyCode;
	
	private final String role;
	
	RegisterTask(RegisterPage page, String phone, String password, String verifyCode, String role) {
		this.page = page;
		this.phone = phone;
		this.password = password;
		this.verifyCode = verifyCode;
		this.role = role;
	}
	
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("phone", phone);
			params.put("pwd", password);
			params.put("verify_code", verifyCode);
			params.put("role", role);
			// The app_name value is a fixed string sent with every registration.
			params.put("app_name", "poco_yuepai_android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		final LoginInfo info = ServiceUtils.register(params);
		
		// The phone is passed along so a successful result can store it as the login phone.
		page.handler.post(new RegisterResultTask(this, info, phone));
	}

}
