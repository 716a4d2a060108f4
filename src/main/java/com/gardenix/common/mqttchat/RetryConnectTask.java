/*
 * Posted after a failed connect: if the network is up it asks the service to schedule a reconnect
 * from lastStartTime, otherwise it does nothing.
 */
package com.gardenix.common.mqttchat;

// 重连
class RetryConnectTask implements Runnable {
	final ConnectTask task;

	RetryConnectTask(ConnectTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.service.isNetworkConnected()) {
			task.service.scheduleReconnect(task.service.lastStartTime);
		}
	}
}
