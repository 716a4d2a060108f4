/*
 * Applies a registration response on the register page and dismisses the progress dialog. On
 * success it stores identity and tokens in Configure, saves them, notifies the login listener and
 * closes every popup page. Otherwise it shows a toast with the server message or a default.
 */
package com.gardenix.common.login;

import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.LoginInfo;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class RegisterResultTask implements Runnable {
	
	final RegisterTask task;
	private final LoginInfo result;
	private final String phone;
	RegisterResultTask(RegisterTask task, LoginInfo result, String phone) {
		this.task = task;
		this.result = result;
		this.phone = phone;
	}
	
	public void run() {
		if (task.page.progressDialog != null) {
			task.page.progressDialog.dismiss();
			task.page.progressDialog = null;
		}
		
		if (result != null) {
			String message = "注册失败";
			// This is the same success test as login: code 1 with a non-empty userId, token and
			// refreshToken.
			if (result.code == 1 && result.userId != null && result.userId.length() > 0 
					&& result.token != null && result.token.length() > 0
					&& result.refreshToken != null && result.refreshToken.length() > 0) {
				Configure.setLoginUid(result.userId);
				Configure.setLoginToken(result.token);
				Configure.setRefreshToken(result.refreshToken);
				// A null tokenExp, nickname or icon becomes "" on result before it is stored.
				if (result.tokenExp == null) {
					result.tokenExp = "";
				}
				Configure.setLoginTokenExpireIn(result.tokenExp);
				Configure.setLoginRole(result.role);
				if (result.nickname == null) {
					result.nickname = "";
				}
				Configure.setNickname(result.nickname);
				if (result.icon == null) {
					result.icon = "";
				}
				Configure.setUserIcon(result.icon);
				Configure.setLoginPhoneNum(phone);
				// Saving happens after all setters, so the stored config is complete.
				Configure.saveConfig(task.page.getContext());
				
				if (task.page.loginListener != null) {
					task.page.loginListener.onLogin();
				}
				
				// Popups are closed only after the listener has been told about the login.
				Main.getInstance().closeAllPopupPage();
			} else {
				if (result.msg != null && result.msg.length() > 0) {
					message = result.msg;
				}
				Toast toast = Toast.makeText(task.page.getContext(), message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(task.page.getContext(), "注册失败，网络异常", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
			toast.show();
		}
	}

}
