/*
 * Runnable that replaces the owning task's page item list with the given messages, in array order,
 * and then has the adapter redraw.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class ChatMessageListUpdater implements Runnable {
	final ChatCardRefreshTask owner;
	private final MQTTChatMsg[] msgs;
	ChatMessageListUpdater(final ChatCardRefreshTask chatCardRefreshTask, final MQTTChatMsg[] msgs){
		owner = chatCardRefreshTask;
		this.msgs = msgs;
	}

	@Override
	public void run() {
		owner.page.items.clear();
		for(MQTTChatMsg msg: msgs){
			owner.page.items.add(msg);
		}
		// This must come after the list update, or the adapter keeps showing the old rows.
		owner.page.adapter.notifyDataSetChanged();
	}
	
}
