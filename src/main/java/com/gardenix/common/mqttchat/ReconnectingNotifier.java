/*
 * Tells the connection's listener, if one is set, that an automatic reconnect is starting.
 */
package com.gardenix.common.mqttchat;

class ReconnectingNotifier implements Runnable {
	final ReconnectTask reconnect;
	
	ReconnectingNotifier(ReconnectTask t) {
		reconnect = t;
	}
	
	@Override
	public void run() {
		if (reconnect.connection.connectListener != null) {
			reconnect.connection.connectListener.onAutoReconnecting();
		}
	}
}
