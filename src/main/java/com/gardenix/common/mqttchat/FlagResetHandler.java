/*
 * Dispatches service messages by what code: 1 decodes a JSON payload on a new thread, 2 shows the
 * decoded notification, 3 disconnects on a new thread, and 4 checks whether to reconnect. Codes 1
 * and 3 keep that work off the handler's thread, and unknown codes are ignored.
 */
package com.gardenix.common.mqttchat;

import android.os.Handler;
import android.os.Message;

class FlagResetHandler extends Handler {
	final PushService service;

	FlagResetHandler(PushService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Runnable task = null;
		Thread thread = null;
		switch (msg.what) {
		case 1:
			String json = (String) msg.obj;
			task = new DecodeMessageTask(this, json);
			thread = new Thread(task);
			thread.start();
			break;
		case 2:
			PushService.pushMessage pushMsg = (PushService.pushMessage) msg.obj;
			service.showNotification(pushMsg);
			break;
		case 3:
			task = new DisconnectTask(this);
			thread = new Thread(task);
			thread.start();
			break;
		case 4:
			service.checkReconnect();
			break;
		}
	}
}
