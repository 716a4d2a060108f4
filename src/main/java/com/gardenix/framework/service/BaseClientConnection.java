/*
 * Connection callbacks that put the IService proxy into BaseClient.service. They then register the
 * client's callback stub through the reserved ____setClientStub____ call, so the service can call
 * back even without start extras.
 */
package com.gardenix.framework.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

class BaseClientConnection implements ServiceConnection {
	
	final BaseClient client;
	
	BaseClientConnection(BaseClient client) {
		this.client = client;
	}
	
	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		try {
			client.service = IService.Stub.asInterface(ibinder);
			Bundle params = new Bundle();
			Messenger clientStub = new Messenger(client.clientStub);
			params.putParcelable("clientStub", clientStub);
			client.service.call("____setClientStub____", params);
		} catch (Exception e) {
		}
		// Any failure in registration is swallowed, and onConnected runs even if that call threw.
		client.onConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		client.service = null;
		client.onDisconnected();
	}
	
}
