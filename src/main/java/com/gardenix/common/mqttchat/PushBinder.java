/*
 * Binder implementation of IPushMsgService handed to bound clients. bindClient replaces the
 * service's client callback with the IPushMsgClient behind the Messenger stored under "msgr". The
 * other two calls reload configuration and stop the connection.
 */
package com.gardenix.common.mqttchat;

import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcelable;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.PLog;

class PushBinder extends IPushMsgService.Stub {
	final PushService service;

	PushBinder(PushService service) {
		this.service = service;
	}

	@Override
	public void bindClient(Bundle args) {
		// The client is cleared first, so a missing bundle or messenger leaves no earlier client
		// bound.
		service.client = null;
		if (args == null) {
			return;
		}
		Parcelable parcel = args.getParcelable("msgr");
		if (parcel == null) { return; }

		Messenger msgr = (Messenger) parcel;
		service.client = IPushMsgClient.Stub.asInterface(msgr.getBinder());
	}
	
	@Override
	public void notifyConfigChanged(){
		PLog.out("yuespush", "设置提醒方式,重新读取配置");
		// Read failures are swallowed, so a bad config leaves the previous settings in use.
		try {
			Configure.readConfig(service.main);
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void stopPushService(){
		service.stopConnection();
	}

}
