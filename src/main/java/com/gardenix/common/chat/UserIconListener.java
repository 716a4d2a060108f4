/*
 * Handles user-info callbacks for the chat card page. A local icon path and user id are passed to
 * a ThumbDecodeRunnable posted to the main looper, and the user-info result itself is ignored.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatUser;

class UserIconListener implements UserInfoLoader.NetAccessListener {
	final ChatCardPage chatCardPage;
	UserIconListener(ChatCardPage page) {
		this.chatCardPage = page;
	}

	@Override
	public void onGetUserInfo(MQTTChatUser user) {
	}

	@Override
	public void onGetLocalIcon(String id, String iconPath) {
		new Handler(Looper.getMainLooper()).post(new ThumbDecodeRunnable(this, iconPath, id));
	}
}
