package com.gardenix.common.mqttchat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.gardenix.yyseller.PLog;

/**
 * Stores the service and hands it a Messenger around the client stub so the service can call back.
 */
public class PushMsgClient$mServiceConnection
  implements ServiceConnection
{
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    PLog.out("onServiceConnected");
    PushMsgClient.service = IPushMsgService$Stub.asInterface(binder);
    Bundle bundle = new Bundle();
    // The service reads the Messenger under the key msgr.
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
    // Dropping the reference makes the next start bind again.
    PushMsgClient.service = null;
  }
}
