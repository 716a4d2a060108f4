/*
 * Posted runnable that reports a non-forced loss, onConnectLost(false), to the connection's
 * listener, if one is set.
 */
package com.gardenix.common.mqttchat;

class ConnectLostNotifier implements Runnable {
	final MQTTConnection connection;
	
	ConnectLostNotifier(MQTTConnection c) {
		connection = c;
	}
	
	@Override
	public void run() {
		if (connection.connectListener != null) {
			connection.connectListener.onConnectLost(false);
		}
	}
}
