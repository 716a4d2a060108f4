/*
 * Takes ids one by one from chat.pendingTopics and subscribes each one under "$DELDOWN/". It stops
 * when the list is empty or the chat closes. Failed ids are appended back to the list, then
 * sendingTopics is cleared.
 */
package com.gardenix.common.mqttchat;

import java.util.ArrayList;
import java.util.List;

class DelDownWorker implements Runnable {
	final MQTTChat chat;
	
	DelDownWorker(MQTTChat c) {
		chat = c;
	}
	
	@Override
	public void run() {
		List<String> list = new ArrayList<String>();
		String id;
		while (!chat.closed) {
			synchronized (chat.pendingTopics) {
				// This expects a non-empty list on entry, because remove(0) on an empty list
				// throws.
				id = chat.pendingTopics.remove(0);
			}
			boolean success = chat.subscribeTopic("$DELDOWN/", id);
			synchronized (chat.pendingTopics) {
				if (!success) {
					list.add(id);
				}
				if (chat.pendingTopics.size() == 0) {
					break;
				}
			}
		}
		synchronized (chat.pendingTopics) {
			chat.pendingTopics.addAll(list);
		}
		chat.sendingTopics = false;
	}
}
