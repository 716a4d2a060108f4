/*
 * Turns raw MQTT payloads into chat messages, saves them to the message db and posts their
 * dispatch to the main thread. For each parsed message it calls chat.enqueueTopic with the sender
 * and the message id. A single message goes to MsgDispatchTask, and a batch goes to
 * HistoryDispatchTask.
 */
package com.gardenix.common.mqttchat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class MsgReceiveListener implements MQTTConnection.ReceiveListener {
	final MQTTChat chat;
	
	MsgReceiveListener(MQTTChat c) {
		chat = c;
	}
	
	@Override
	public void onReceiveHistoryMsg(byte[][] dataArray, int[] bodyTypeArray) {
		final ArrayList<MQTTChatMsg> msgList = new ArrayList<MQTTChatMsg>();
		String str;
		MQTTChatMsg msg;
		boolean hasDup;
		for (int i = 0; i < dataArray.length; i ++) {
			// The payload is decoded with the platform default charset, and payloads that
			// stringToMsg rejects are skipped.
			str = new String(dataArray[i]);
			msg = chat.stringToMsg(str);
			if (msg != null) {
				hasDup = false;
				// Repeats are dropped by id within this batch only. With ids a, b, a, the list
				// becomes a, b, and two topics are enqueued.
				for (MQTTChatMsg m : msgList) {
					if (m.id.equals(msg.id)) {
						hasDup = true;
						break;
					}
				}
				if (!hasDup) {
					msgList.add(msg);
					chat.enqueueTopic(chat.sender, msg.id);
				}
			}
		}
		if (msgList.size() != 0) {
			MQTTChatMsg[] ms = msgList.toArray(new MQTTChatMsg[msgList.size()]);
			MQTTChatMsgDb.add(ms, chat.dbDir);
			Handler h = new Handler(Looper.getMainLooper());
			// msgList is handed over and trimmed by the dispatch task, so it must not be reused
			// here afterwards.
			h.post(new HistoryDispatchTask(this, ms, msgList));
		}
	}
	
	@Override
	public void onReceiveMsg(byte[] data, int bodyType) {
		String str = new String(data);
		try {
			MQTTChatMsg msg = chat.stringToMsg(str);
			if (msg != null) {
				chat.enqueueTopic(chat.sender, msg.id);
				MQTTChatMsgDb.add(msg, chat.dbDir);
				if (msg.mediaType != null && msg.mediaType.equals("card")) {
					// Card messages also trigger a pending-count refresh on a new thread, apart
					// from the main-thread dispatch.
					new Thread(new CardMsgUpdater(this)).start();
				}
				Handler h = new Handler(Looper.getMainLooper());
				h.post(new MsgDispatchTask(this, msg));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
