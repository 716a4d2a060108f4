/*
 * Runnable that sends one message through the MQTTChat singleton and removes it from
 * MessageManager's onSendList. It then reports the result to the send listener; for image messages
 * only, it also clears the sending flag and starts the next queued send.
 */
package com.gardenix.common.chat;

import com.gardenix.common.chat.MessageManager.Manager;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class MessageSendTask implements Runnable {
	final Manager manager;
	private final MQTTChatMsg msg;

	MessageSendTask(final Manager manager, final MQTTChatMsg msg){
		this.manager = manager;
		this.msg = msg;
	}
	@Override
	public void run() {
		boolean success = MQTTChat.getInstance().sendMsg(msg, new MessageSendProgressListener(this, msg));
		MessageManager.onSendList.remove(msg);
		if (MessageManager.mSendMsgListener != null) {
			MessageManager.mSendMsgListener.finish(msg, success);
		}
		// Only a message with a non-empty image resets Manager.sending; a text send leaves the
		// flag as it was.
		if (msg.image != null && msg.image.length() > 0) {
			Manager.sending = false;
			Manager.startNextSend();
		}
	}
	
}
