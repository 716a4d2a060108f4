/*
 * Posts a reconnecting notice and retries through connectWithRetryOf with the stored attempt
 * value. It then posts the outcome and clears connection.reconnecting. Both notices run on the
 * main handler.
 */
package com.gardenix.common.mqttchat;

class ReconnectTask implements Runnable {
	final MQTTConnection connection;
	
	ReconnectTask(MQTTConnection c, int a) {
		connection = c;
		attempt = a;
	}
	
	@Override
	public void run() {
		connection.mainHandler.post(new ReconnectingNotifier(this));
		MQTTConnection.connectWithRetryOf(connection, attempt);
		connection.mainHandler.post(new ReconnectedNotifier(this));
		connection.reconnecting = false;
	}
	
	private final int attempt;
}
