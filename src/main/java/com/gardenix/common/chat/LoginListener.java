/*
 * Handles the login page opened from the chat page. Cancelling closes the chat page, while logging
 * in closes the login page, tells Main about the login and starts the chat as the logged-in user.
 */
package com.gardenix.common.chat;

import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.Main;

class LoginListener implements OnLoginListener {
	final ChatPage chatPage;
	private final LoginPage loginPage;
	private final String receiverId;
	private final String receiverName;
	LoginListener(ChatPage page, LoginPage loginPage, String receiverId, String receiverName) {
		this.chatPage = page;
		this.loginPage = loginPage;
		this.receiverId = receiverId;
		this.receiverName = receiverName;
	}

	@Override
	public void onCancel() {
		Main.getInstance().closePopupPage(chatPage);
	}

	@Override
	public void onLogin() {
		Main.getInstance().closePopupPage(loginPage);
		Main.getInstance().onLogin();
		// The arguments are, in order, the receiver id, the logged-in uid, the receiver name and
		// the nickname.
		chatPage.setUserId(receiverId , Configure.getLoginUid(), receiverName, Configure.getNickname());
	}
}
