/*
 * Stores the entered password on the register page, then calls submit, so submit runs with the
 * password already set.
 */
package com.gardenix.common.login;

class PasswordListener implements InputPasswordPage.OnGetPasswordListener {
	final RegisterPage page;
	
	PasswordListener(RegisterPage page) {
		this.page = page;
	}
	
	@Override
	public void onGetPass(String password) {
		page.password = password;
		
		page.submit();
	}
}
