package com.gardenix.common.login;

/**
 * Told by the login, register and reset password pages how the login flow ended.
 */
public interface OnLoginListener {
	public void onLogin();

	public void onCancel();
}
