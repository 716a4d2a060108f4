/*
 * On the main thread, delivers one live message to every receive listener whose topic is null or
 * equals the sender's user id. When no listener took it, every background listener gets it
 * instead. When a listener did take it, the device vibrates if the screen is off and the message
 * is not the user's own.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;

class MsgDispatchTask implements Runnable {
	final MsgReceiveListener receiver;
	
	MsgDispatchTask(MsgReceiveListener l, MQTTChatMsg m) {
		receiver = l;
		msg = m;
	}
	
	@Override
	public void run() {
		boolean notDispatched = true;
		// With a null user id no foreground listener is tried, so the message goes to the
		// background listeners.
		if (receiver.chat.receiveListeners.size() > 0 && msg.user.id != null) {
			ReceiverEntry rEntry;
			for (int i = 0; i < receiver.chat.receiveListeners.size(); i ++) {
				rEntry = receiver.chat.receiveListeners.get(i);
				if (rEntry.topic == null || rEntry.topic.equals(msg.user.id)) {
					rEntry.listener.onReceivedMsg(msg);
					notDispatched = false;
				}
			}
		}
		if (notDispatched) {
			if (receiver.chat.backgroundListeners.size() > 0) {
				for (MQTTChat.OnReceiveListener l : receiver.chat.backgroundListeners) {
					l.onReceivedMsg(msg);
				}
			}
		} else {
			if (receiver.chat.context != null) {
				boolean isScreenOn = ((PowerManager)receiver.chat.context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
				if (!isScreenOn && !msg.isBelongToMe) {
					Vibrator v = (Vibrator) receiver.chat.context.getSystemService(Context.VIBRATOR_SERVICE);
					// The pattern waits 0 ms, buzzes 300 ms, pauses 300 ms, then buzzes 300 ms,
					// and repeat index -1 plays it once.
					v.vibrate(new long[] { 0, 300, 300, 300 }, -1);
				}
			}
		}
	}
	
	private final MQTTChatMsg msg;
}
