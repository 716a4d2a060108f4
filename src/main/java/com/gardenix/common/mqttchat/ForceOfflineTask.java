/*
 * Disconnects the connection and marks it offline, then posts ForceOfflineNotifier to the main
 * handler. The listener therefore hears of the forced loss only after the disconnect has returned.
 */
package com.gardenix.common.mqttchat;

import com.gardenix.yyseller.PLog;

class ForceOfflineTask implements Runnable {
	final MQTTConnection connection;
	
	ForceOfflineTask(MQTTConnection c) {
		connection = c;
	}
	
	@Override
	public void run() {
		PLog.out("forceoffline-disconnecting");
		connection.disconnect();
		connection.online = false;
		PLog.out("forceoffline-disconnected");
		connection.mainHandler.post(new ForceOfflineNotifier(this));
	}
}
