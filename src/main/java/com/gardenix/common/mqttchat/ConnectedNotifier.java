/*
 * Reports the outcome of a connect attempt, fixed at construction in success, to the connection's
 * listener when one is set.
 */
package com.gardenix.common.mqttchat;

class ConnectedNotifier implements Runnable {
	final MQTTConnection connection;
	
	ConnectedNotifier(MQTTConnection c, boolean s) {
		connection = c;
		success = s;
	}
	
	@Override
	public void run() {
		if (connection.connectListener != null) {
			connection.connectListener.onConnected(success);
		}
	}
	
	private final boolean success;
}
