/*
 * Pops up the given login page through Main when run; the chat page reference is kept but not used
 * here.
 */
package com.gardenix.common.chat;

import com.gardenix.common.login.LoginPage;
import com.gardenix.yyseller.Main;

class ShowLoginPageRunnable implements Runnable {
	final ChatPage chatPage;
	private final LoginPage loginPage;
	ShowLoginPageRunnable(ChatPage page, LoginPage loginPage) {
		this.chatPage = page;
		this.loginPage = loginPage;
	}

	@Override
	public void run() {
		Main.getInstance().popupPage(loginPage);
	}
}
