/*
 * After a reconnect run, reports whether the connection is up. If it is not, it also reports a
 * non-forced loss. It stays silent when connection.disconnected is set or no listener exists.
 */
package com.gardenix.common.mqttchat;

class ReconnectedNotifier implements Runnable {
	final ReconnectTask reconnect;
	
	ReconnectedNotifier(ReconnectTask t) {
		reconnect = t;
	}
	
	@Override
	public void run() {
		if (reconnect.connection.connectListener != null && !reconnect.connection.disconnected) {
			boolean isConnected = reconnect.connection.isConnected();
			reconnect.connection.connectListener.onAutoReconnected(isConnected);
			if (!isConnected) {
				reconnect.connection.connectListener.onConnectLost(false);
			}
		}
	}
}
