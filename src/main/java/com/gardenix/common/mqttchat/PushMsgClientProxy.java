/*
 * Minimal IPushMsgClient that only wraps a binder: it reports a fixed interface descriptor and
 * returns the wrapped binder.
 */
package com.gardenix.common.mqttchat;

import android.os.IBinder;

class PushMsgClientProxy implements IPushMsgClient {
	private IBinder binder;

	PushMsgClientProxy (IBinder binder) {
		this.binder = binder;
	}

	public String getInterfaceDescriptor() {
		return "com.gardenix.common.mqttchat.IPushMsgClient";
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

}
