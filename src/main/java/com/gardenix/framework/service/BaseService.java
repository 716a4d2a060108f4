/*
 * Service half of the channel. onBind hands out a ServiceStub, and the client's callback binder
 * reaches the client field either from a start intent's extras or from the reserved
 * ____setClientStub____ call. callClient and isClientConnected rely on that field, and onUnbind
 * clears it.
 */
package com.gardenix.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class BaseService extends Service {
	
	private IService.Stub serviceStub = new ServiceStub(this);
	
	IClient client = null;

	public abstract void onStart(Intent intent, int flags, int startId);
	public abstract Bundle onCall(String funcName, Bundle params);
	public abstract void onClientConnected();

	public Bundle callClient(String funcName, Bundle params) {
		if (client != null) {
			try {
				return client.call(funcName, params);
			} catch (Exception e) {
			}
		}
		System.out.println("call client fail");
		return null;
	}

	/**
	 * Sends ____onStop____ first, which ClientStub handles by unbinding and dropping its proxy,
	 * then stops this service.
	 */
	public void exitSelf() {
		callClient("____onStop____", null);
		stopSelf();
	}

	public boolean isClientConnected() {
		if (client != null) {
			try {
				client.call("____testAlive____", null);
				return true;
			} catch (RemoteException e) {
			}
		}
		return false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return serviceStub;
	}

	@Override
	public void onRebind(Intent intent) {
		System.out.println("onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("onUnbind");
		client = null;
		return super.onUnbind(intent);
	}

	@Override
	public final void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Messenger clientMessager = (Messenger) bundle.getParcelable("clientStub");
				if (clientMessager != null) {
					client = IClient.Stub.asInterface(clientMessager.getBinder());
					onClientConnected();
				}
			}
		}
		
		int ret = super.onStartCommand(intent, flags, startId);
		onStart(intent, flags, startId);
		return ret;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// killProcess ends this whole process, not just the service.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
