/*
 * Runs on its own thread for message 3: disconnects and clears the service's MQTT client if one
 * exists, then cancels any pending reconnect.
 */
package com.gardenix.common.mqttchat;

class DisconnectTask implements Runnable {
	final FlagResetHandler handler;

	DisconnectTask(FlagResetHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.service.mqttClient != null) {
			handler.service.mqttClient.disconnect();
			handler.service.mqttClient = null;
		}
		handler.service.cancelReconnect();
	}
}
