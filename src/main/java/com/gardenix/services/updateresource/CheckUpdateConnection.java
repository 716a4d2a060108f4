/*
 * Service connection that, once the update service binds, stores its IUpdateService proxy on the
 * shared CheckUpdate and registers the client callback with it. On disconnect it clears that proxy
 * again.
 */
package com.gardenix.services.updateresource;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

class CheckUpdateConnection
implements ServiceConnection {
    final CheckUpdate checkUpdate;

    CheckUpdateConnection(CheckUpdate checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.checkUpdate.service = IUpdateService.Stub.asInterface(service);
        Bundle bundle = new Bundle();
        // The "client" key must match the one UpdateServiceBinder reads; it turns this Messenger's
        // binder back into an IUpdateClient.
        bundle.putParcelable("client", new Messenger(this.checkUpdate.clientStub));
        try {
            this.checkUpdate.service.setDownloadClient(bundle);
        }
        catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.checkUpdate.service = null;
    }
}
