/*
 * Tears down an active push connection: it clears the saved connected flag and the stored
 * deviceID, unregisters the network receiver, cancels reconnects, releases the wake lock,
 * disconnects the MQTT client and stops the service. When the service is not connected it only
 * logs a warning.
 */
package com.gardenix.common.mqttchat;

import android.util.Log;

class StopConnectionTask implements Runnable {
	final PushService service;

	StopConnectionTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (!service.connected) {
			Log.w("yuespush", "Attempt to stop connection not active.");
			return;
		}

		service.saveConnected(false);
		// commit writes synchronously, so the cleared ID is stored before the service stops.
		service.prefs.edit().putString("deviceID", null).commit();

		if (service.receiver != null) {
			service.main.unregisterReceiver(service.receiver);
			service.receiver = null;
		}
		service.cancelReconnect();
		service.releaseWakeLock();

		if (service.mqttClient != null) {
			service.mqttClient.disconnect();
			service.mqttClient = null;
		}
		service.stopSelf(); // 停止服务
	}
}
