/*
 * Runnable that rebuilds the push service's MQTT client for one device ID. It first disconnects
 * and drops any existing client, and gives up when the ID is null or empty. Otherwise it creates a
 * PushMqttClient against a host chosen by whether the device is on Wi-Fi. On MqttException it
 * closes any half-built client and posts a RetryConnectTask, which may schedule a reconnect.
 */
package com.gardenix.common.mqttchat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.yyseller.PLog;

import org.eclipse.paho.client.mqttv3.MqttException;

class ConnectTask implements Runnable {
	final PushService service;
	private final String deviceId;

	ConnectTask(PushService service, String deviceId) {
		this.service = service;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		if (service.mqttClient != null) {
			service.mqttClient.disconnect();
			service.mqttClient = null;
		}
		// An empty ID ends the attempt with connecting cleared, so the attempt is not left looking
		// as if it were still running.
		if (deviceId == null || deviceId.length() <= 0) {
			PLog.out("yuespush", "Device ID not found.");
			service.connecting = false;
			return;
		}

		if (service.mqttClient == null) {
			service.connecting = true;
			try {
				String brokerHost = service.isWifi() ? "offline-wifi.push.example" : "offline-m.push.example";
				service.mqttClient = new PushMqttClient(service, brokerHost, deviceId);
				PLog.out("yuespush", "连接成功");
			} catch (MqttException e) {
				PLog.out("yuespush", "连接失败MqttException: " + (e.getMessage() != null ? e.getMessage() : "NULL"));
				service.saveConnected(true);
				service.connecting = false;
				if (service.mqttClient != null) {
					PLog.out("yuespush", "关闭线程");
					service.mqttClient.closeClient();
					service.mqttClient = null;
				}

				// The retry is posted to the main looper, so RetryConnectTask's network check and
				// scheduling run on the main thread rather than on this worker.
				Handler handler = new Handler(Looper.getMainLooper());
				Runnable task = new RetryConnectTask(this);
				handler.post(task);
			}
		}
	}
}
