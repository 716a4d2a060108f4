/*
 * Stops the update service after first telling the bound client through onUnbindService. A failed
 * remote call is only logged, and the service still stops.
 */
package com.gardenix.services.updateresource;

import android.os.RemoteException;

class ServiceStopTask
implements Runnable {
    final UpdateService service;

    ServiceStopTask(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.updateClient != null) {
            try {
                this.service.updateClient.onUnbindService();
            }
            catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        this.service.stopSelf();
    }
}
