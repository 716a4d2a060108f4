/*
 * Service-side binder that takes the client's Messenger out of a Bundle under "client" and keeps
 * its binder as the service's IUpdateClient.
 */
package com.gardenix.services.updateresource;

import android.os.Bundle;
import android.os.Messenger;

class UpdateServiceBinder extends IUpdateService.Stub {
    final UpdateService service;

    UpdateServiceBinder(UpdateService service) {
        this.service = service;
    }

    @Override
    public void setDownloadClient(Bundle data) {
        if (data != null) {
            Messenger messenger = (Messenger)data.getParcelable("client");
            // Only the first client is kept. Later registrations, a null Bundle and a missing
            // Messenger are all ignored.
            if (messenger != null && this.service.updateClient == null) {
                this.service.updateClient = IUpdateClient.Stub.asInterface(messenger.getBinder());
            }
        }
    }
}
