/*
 * On the main thread, hands a batch of history messages to chat.receiveListeners. An entry with a
 * topic gets only the messages whose user id matches that topic, and those messages are removed
 * from list. An entry without a topic gets the whole batch and marks it dispatched. Messages still
 * in list go to backgroundListeners only when no entry without a topic received the batch.
 */
package com.gardenix.common.mqttchat;

import java.util.ArrayList;
import java.util.List;

class HistoryDispatchTask implements Runnable {
	final MsgReceiveListener receiver;
	
	HistoryDispatchTask(MsgReceiveListener l, MQTTChatMsg[] ss, ArrayList l2) {
		receiver = l;
		msgs = ss;
		list = l2;
	}
	
	@Override
	public void run() {
		boolean notDispatched = true;
		if (receiver.chat.receiveListeners.size() > 0) {
			for (int i = 0; i < receiver.chat.receiveListeners.size(); i ++) {
				ReceiverEntry re = receiver.chat.receiveListeners.get(i);
				if (re.topic != null) {
					List<MQTTChatMsg> ml = new ArrayList<MQTTChatMsg>();
					MQTTChatMsg m;
					for (int j = 0; j < msgs.length; j ++) {
						m = msgs[j];
						if (re.topic.equals(m.user.id)) {
							ml.add(m);
							list.remove(m);
						}
					}
					if (ml.size() > 0) {
						MQTTChatMsg[] ms = ml.toArray(new MQTTChatMsg[ml.size()]);
						re.listener.onReceivedHistoryMsg(ms);
					}
				} else {
					re.listener.onReceivedHistoryMsg(msgs);
					notDispatched = false;
				}
			}
		}
		if (notDispatched && list.size() > 0) {
			if (receiver.chat.backgroundListeners.size() > 0) {
				MQTTChatMsg[] ms;
				// If no entry claimed anything, the original array is reused instead of copied.
				// For example, 5 messages with no topic match leave list at size 5.
				if (list.size() == msgs.length) {
					ms = msgs;
				} else {
					ms = (MQTTChatMsg[]) list.toArray(new MQTTChatMsg[list.size()]);
				}
				for (MQTTChat.OnReceiveListener l : receiver.chat.backgroundListeners) {
					l.onReceivedHistoryMsg(ms);
				}
			}
		}
	}
	
	private final MQTTChatMsg[] msgs;
	private final ArrayList list;
}
