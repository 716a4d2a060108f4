/*
 * Background step of the push pipeline: decodes a raw payload into a pushMessage, fills in its
 * user info, then sends it to the service handler as what=2 to be shown. A null decode result is
 * dropped silently.
 */
package com.gardenix.common.mqttchat;

import android.os.Message;

class DecodeMessageTask implements Runnable {
	final FlagResetHandler handler;
	private final String payload;

	DecodeMessageTask(FlagResetHandler handler, String payload) {
		this.handler = handler;
		this.payload = payload;
	}

	@Override
	public void run() {
		PushService.pushMessage msg = handler.service.decodePushMsg(payload);
		if (msg != null) {
			handler.service.fillUserInfo(msg);
			Message out = new Message();
			out.what = 2;
			out.obj = msg;
			handler.service.handler.sendMessage(out);
		}
	}
}
