/*
 * Runnable that sets the shared static PushService.firstNotify flag back to true.
 */
package com.gardenix.common.mqttchat;

class ResetFirstFlagTask implements Runnable {
	final PushService service;

	ResetFirstFlagTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		PushService.firstNotify = true;
	}
}
