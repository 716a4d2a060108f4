/*
 * Runnable that asks the service's current MQTT client to resubscribe; mqttClient must be non-null
 * when it runs.
 */
package com.gardenix.common.mqttchat;

class RestartConnectionTask implements Runnable {
	final PushService service;

	RestartConnectionTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.mqttClient.resubscribe();
	}
}
