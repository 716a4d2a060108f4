/*
 * Reports a forced loss, onConnectLost(true), to the listener of the task's connection, if one is
 * set.
 */
package com.gardenix.common.mqttchat;

class ForceOfflineNotifier implements Runnable {
	final ForceOfflineTask task;
	
	ForceOfflineNotifier(ForceOfflineTask t) {
		task = t;
	}
	
	@Override
	public void run() {
		if (task.connection.connectListener != null) {
			task.connection.connectListener.onConnectLost(true);
		}
	}
}
