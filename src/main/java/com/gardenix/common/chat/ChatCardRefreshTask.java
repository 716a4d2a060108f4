/*
 * Posts a message-list update for the given messages to the main thread, then a list refresh 200
 * ms later, so on the same looper the refresh runs after the update.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class ChatCardRefreshTask implements Runnable {

	private final MQTTChatMsg[] msgs;
	final ChatCardPage page;

	ChatCardRefreshTask(ChatCardPage chatCardPage, MQTTChatMsg[] msgs) {
		page = chatCardPage;
		this.msgs = msgs;
	}

	@Override
	public void run() {
		Handler handler = new Handler(Looper.getMainLooper());
		
		handler.post(new ChatMessageListUpdater(this, msgs));
		handler.postDelayed(new ListRefreshTask(this), 200);
	}
}
