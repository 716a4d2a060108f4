/*
 * Tells the connection's listener, if one is set, that a connect attempt has started.
 */
package com.gardenix.common.mqttchat;

class ConnectingNotifier implements Runnable {
	final MQTTConnection connection;
	
	ConnectingNotifier(MQTTConnection c) {
		connection = c;
	}
	
	@Override
	public void run() {
		if (connection.connectListener != null) {
			connection.connectListener.onConnecting();
		}
	}
}
