package com.gardenix.common.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.common.serverapi.ServiceUtils;

/**
 * Sends the login request off the main thread and posts the LoginInfo result back through the
 * page's handler.
 */
class LoginRequestTask implements Runnable {
	final LoginPage page;
	private final String phone;
	private final String password;

	LoginRequestTask(LoginPage page, String phone, String password) {
		this.page = page;
		this.phone = phone;
		this.password = password;
	}

	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("phone", phone);
			params.put("pwd", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LoginInfo info = ServiceUtils.login(params);

		page.handler.post(new LoginResultTask(this, info, phone));
	}
}
