/*
 * Login callback for the change-password popup. A successful login closes that same popup page
 * through Main, and a cancel does nothing.
 */
package com.gardenix.common.setting;

import com.gardenix.common.login.OnLoginListener;
import com.gardenix.common.login.ResetPasswordPage;
import com.gardenix.yyseller.Main;

class PopupLoginListener implements OnLoginListener {
	final SettingPageClickListener clickListener;

	private final ResetPasswordPage loginPage;
	
	PopupLoginListener(SettingPageClickListener clickListener, ResetPasswordPage loginPage) {
		this.clickListener = clickListener;
		this.loginPage = loginPage;
	}
	
	@Override
	public void onLogin() {
		Main.getInstance_2().closePopupPage(loginPage);		
	}
	
	@Override
	public void onCancel() {
		
	}
}
