/*
 * Client half of a two-way Binder channel to a service. startService binds to and starts
 * serviceClass, and sends the clientStub binder in the intent extras. BaseClientConnection then
 * stores the IService proxy in service. Outgoing calls go through callService, and the service's
 * calls come back through ClientStub into handleClientCall.
 */
package com.gardenix.framework.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.RemoteException;

public abstract class BaseClient {
	
	protected Handler mainHandler = new Handler(Looper.getMainLooper());
	protected Context context;
	protected Class serviceClass;
    IClient.Stub clientStub = new ClientStub(this);
    ServiceConnection connection = new BaseClientConnection(this);
	protected IService service;
	
	public BaseClient(Context context, Class serviceClass) {
		this.context = context;
		this.serviceClass = serviceClass;
	}
	
	protected abstract void onConnected();
	protected abstract void onDisconnected();
	protected abstract Bundle handleClientCall(String funcName, Bundle params);

	/**
	 * Returns null when not connected, when the Binder call throws, or when the service answers
	 * null, and callers cannot tell these apart.
	 */
	public Bundle callService(String funcName, Bundle params) {
		if (service != null) {
			try {
				return service.call(funcName, params);
			} catch (RemoteException e) {
				System.out.println("call service fail");
			}
		}
		return null;
	}

	public boolean isServiceConnected() {
		if (service != null) {
			try {
				service.call("____testAlive____", null);
				return true;
			} catch (RemoteException e) {
			}
		}
		return false;
	}
	
	public boolean startService(Bundle params) {
		if (context == null || serviceClass == null)
			return false;
		
		boolean ret = true;
		if (params == null)
			params = new Bundle();

		Intent intent = new Intent(context, serviceClass);
		// The Messenger only carries the stub's binder through the extras; the service unwraps it
		// with getBinder().
		Messenger clientMessager = new Messenger(clientStub);
		params.putParcelable("clientStub", clientMessager);
		intent.putExtras(params);
		if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
			ret = false;
		} else {
			if (context.startService(intent) == null) {
				ret = false;
			}
		}
		return ret;
	}

	public void stopService() {
		if (context == null || serviceClass == null)
			return;

		// Cleared here because an explicit unbind does not trigger onServiceDisconnected, so
		// onDisconnected does not run on this path.
		service = null;
		try {
			context.unbindService(connection);
		} catch (IllegalArgumentException e) {
			// The connection was already unbound.
		}
		Intent intent = new Intent(context, serviceClass);
		context.stopService(intent);
	}

}
