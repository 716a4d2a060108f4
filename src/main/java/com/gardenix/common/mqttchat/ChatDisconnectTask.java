/*
 * Runnable that disconnects the chat's current connection, and does nothing when there is none.
 */
package com.gardenix.common.mqttchat;

class ChatDisconnectTask implements Runnable {
	final MQTTChat chat;
	
	ChatDisconnectTask(MQTTChat c) {
		chat = c;
	}
	
	@Override
	public void run() {
		if (chat.connection != null) {
			chat.connection.disconnect();
		}
	}
}
