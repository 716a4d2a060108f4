/*
 * Moves from registration to a login page that is prefilled with the typed phone and shares the
 * register page's login listener.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.yyseller.Main;

class LoginRedirectListener implements View.OnClickListener {
	final SendVerifyCodeResultTask parent;
	
	LoginRedirectListener(SendVerifyCodeResultTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		String phone = parent.task.page.phoneEdit.getText().toString();
		LoginPage loginPage = new LoginPage(parent.task.page.getContext());
		loginPage.setOnLoginListener(parent.task.page.loginListener);
		loginPage.setPhoneNum(phone);
		
		// The login page opens first. Then the register page and the clicked view, cast to IPage,
		// are closed.
		Main.getInstance().popupPage(loginPage);
		Main.getInstance().closePopupPage(parent.task.page);
		Main.getInstance().closePopupPage((IPage) v);
	}
}
