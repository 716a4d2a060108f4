/*
 * Detaches the connection's MQTT callback, then, only if the client is no longer connected, calls
 * MQTTConnection.startReconnectOf with 60.
 */
package com.gardenix.common.mqttchat;

class ClearCallbackTask implements Runnable {
	final MQTTConnection connection;
	
	ClearCallbackTask(MQTTConnection c) {
		connection = c;
	}
	
	@Override
	public void run() {
		connection.mqttClient.setCallback(null);
		if (!connection.mqttClient.isConnected()) {
			MQTTConnection.startReconnectOf(connection, 60);
		}
	}
}
