/*
 * Forwards HTTP read and write progress for one message to MessageManager's static send listener,
 * adding the message so the listener knows which send the numbers belong to.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.HttpExecutor.HttpProgressListener;

class MessageSendProgressListener implements HttpProgressListener {
	final MessageSendTask task;
	private final MQTTChatMsg msg;
	MessageSendProgressListener(final MessageSendTask task, final MQTTChatMsg msg){
		this.task = task;
		this.msg = msg;
	}
	@Override
	public void onReadProgress(int progress, int max) {
		// The listener is static and may be unset; progress is then dropped.
		if (MessageManager.mSendMsgListener != null) {
			MessageManager.mSendMsgListener.onReadProgress(msg, progress, max);
		}
	}

	@Override
	public void onWriteProgress(int progress, int max) {
		if (MessageManager.mSendMsgListener != null) {
			MessageManager.mSendMsgListener.onWriteProgress(msg, progress, max);
		}
	}
	
}
