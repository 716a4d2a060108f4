/*
 * Applies a login response on the login page and dismisses the progress dialog. On success it
 * stores the user's identity and tokens in Configure, saves them, updates the chat User record and
 * notifies the login listener. On failure or a null response it shows a toast instead.
 */
package com.gardenix.common.login;

import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.yyseller.Configure;

class LoginResultTask implements Runnable {
	final LoginRequestTask owner;
	private final LoginInfo loginInfo;
	private final String phoneNum;
	LoginResultTask(LoginRequestTask owner, LoginInfo loginInfo, String phoneNum) {
		this.owner = owner;
		this.loginInfo = loginInfo;
		this.phoneNum = phoneNum;
	}
	
	public void run() {
		if (owner.page.progressDialog != null) {
			owner.page.progressDialog.dismiss();
			owner.page.progressDialog = null;
		}
		
		if (loginInfo != null) {
			// Success needs code 1 plus a non-empty userId, token and refreshToken. A code 1 reply
			// missing any of these falls through to the failure toast.
			if (loginInfo.code == 1 
					&& loginInfo.userId != null && loginInfo.userId.length() > 0 
					&& loginInfo.token != null && loginInfo.token.length() > 0
					&& loginInfo.refreshToken != null && loginInfo.refreshToken.length() > 0) {
				Configure.setLoginUid(loginInfo.userId);
				Configure.setLoginToken(loginInfo.token);
				Configure.setRefreshToken(loginInfo.refreshToken);
				// Null optional fields are replaced with "" on loginInfo itself, so neither
				// Configure nor User.setSellerUserInfo receives a null.
				if (loginInfo.tokenExp == null) {
					loginInfo.tokenExp = "";
				}
				Configure.setLoginTokenExpireIn(loginInfo.tokenExp);
				Configure.setLoginRole(loginInfo.role);
				if (loginInfo.nickname == null) {
					loginInfo.nickname = "";
				}
				Configure.setNickname(loginInfo.nickname);
				if (loginInfo.icon == null) {
					loginInfo.icon = "";
				}
				Configure.setUserIcon(loginInfo.icon);
				Configure.setLoginPhoneNum(phoneNum);
				// Saving comes after every setter, so the persisted config holds the full set of
				// values.
				Configure.saveConfig(owner.page.getContext());
				User.setSellerUserInfo(loginInfo.userId, loginInfo.icon, loginInfo.nickname);
				
				// The listener is told only after the config is saved and the user record is
				// updated.
				if (owner.page.loginListener != null) {
					owner.page.loginListener.onLogin();
				}
			} else {
				String message = "登录失败";
				if (loginInfo.msg != null && loginInfo.msg.length() > 0) {
					message = loginInfo.msg;
				}
				Toast toast = Toast.makeText(owner.page.getContext(), message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(owner.page.getContext(), "登录失败，网络异常", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
			toast.show();
		}
	}

}
