/*
 * Static helper that starts PushService, binds to it, and registers this process's callback binder
 * with it. startPushService creates the ServiceConnection and binds. onServiceConnected stores the
 * service proxy and passes a Messenger wrapping clientStub in a Bundle under "msgr". While service
 * is null, calls to the service are skipped, and RemoteExceptions are swallowed throughout.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import com.gardenix.yyseller.PLog;

public class PushMsgClient {
	/**
	 * Non-null only between onServiceConnected and a stop or onServiceDisconnected.
	 */
	static IPushMsgService service = null;
	private static PushMsgClient$mServiceConnection serviceConnection = null;
	static IPushMsgClient.Stub clientStub = new PushMsgClientStub();

	public static void bindService(Context context) {
		if (service != null)
			return;
		// Flag 1 is Context.BIND_AUTO_CREATE. serviceConnection must already exist, which only
		// startPushService ensures.
		context.bindService(new Intent(context, PushService.class), serviceConnection, 1);
	}

	public static void notifyConfigChanged() {
		if (service == null)
			return;
		try {
			service.notifyConfigChanged();
			return;
		} catch (RemoteException e) {
		}
	}

	public static void startPushService(Context context) {
		if (serviceConnection == null)
			serviceConnection = new PushMsgClient$mServiceConnection();
		if (service == null) {
			PushService.actionStart(context);
			bindService(context);
		}
	}

	public static void stopPushService(Context context) {
		// Unbound: stops through PushService.actionStop. Bound: asks the service itself. Either
		// way the binding and both statics are then cleared.
		if (service == null) {
			PushService.actionStop(context);
		} else
			try {
				service.stopPushService();
			} catch (RemoteException e) {
			}
		if (serviceConnection != null) {
			context.unbindService(serviceConnection);
			service = null;
			serviceConnection = null;
		}
	}

	public static class PushMsgClient$mServiceConnection
	  implements ServiceConnection
	{
	  public void onServiceConnected(ComponentName name, IBinder binder)
	  {
	    PLog.out("onServiceConnected");
	    PushMsgClient.service = IPushMsgService.Stub.asInterface(binder);
	    Bundle bundle = new Bundle();
	    bundle.putParcelable("msgr", new Messenger(PushMsgClient.clientStub));
	    try
	    {
	      PushMsgClient.service.bindClient(bundle);
	      return;
	    }
	    catch (RemoteException e) 
	    {
	      return;
	    }
	  }

	  public void onServiceDisconnected(ComponentName name)
	  {
	    PLog.out("onServiceDisconnected");
	    // serviceConnection is kept, so a later bindService reuses it.
	    PushMsgClient.service = null;
	  }
	}
}
