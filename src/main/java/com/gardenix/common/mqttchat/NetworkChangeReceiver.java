/*
 * Listens for connectivity broadcasts and passes the state to PushService's handler as a Message.
 * What is 4 when the network info in the intent extra is connected. It is 3 otherwise, including
 * when that extra is missing. It also logs whether the push MQTT client is connected.
 */
package com.gardenix.common.mqttchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.gardenix.yyseller.PLog;

class NetworkChangeReceiver extends BroadcastReceiver {
	final PushService service;
	
	NetworkChangeReceiver(PushService push) {
		service = push;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent sends nothing to the handler.
		if (intent != null) {
			boolean hasConnectivity = false;
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (info != null && info.isConnected()) {
				hasConnectivity = true;
			}
			PLog.out("yuespush", "Connectivity changed: connected=" + hasConnectivity);
			if (service.mqttClient != null) {
				PLog.out("yuespush", "MQTT connect:" + service.mqttClient.isClientConnected());
			}
			if (hasConnectivity) {
				Message msg = new Message();
				msg.what = 4;
				service.handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = 3;
				service.handler.sendMessage(msg);
			}
		}
	}
}
