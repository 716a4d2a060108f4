/*
 * Loads the friend list of the given type on whatever thread runs this task. It then posts the
 * users, type and time to the page's handler for FriendListUpdateTask to show and store.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatUser;

import java.util.ArrayList;

class FriendListLoadTask implements Runnable {

	private final int type;
	private final String time;
	final FriendListPage page;

	FriendListLoadTask(FriendListPage friendListPage, int type, String time) {
		page = friendListPage;
		this.type = type;
		this.time = time;
	}

	@Override
	public void run() {
		ArrayList<MQTTChatUser> userList = page.loadFriendList(type);
		page.handler.post(new FriendListUpdateTask(this, userList, type, time));
	}
}
