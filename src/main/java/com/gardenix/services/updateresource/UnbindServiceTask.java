/*
 * Unbinds CheckUpdate's connection on the main thread after the service asks for it.
 */
package com.gardenix.services.updateresource;

import android.app.Activity;

class UnbindServiceTask
implements Runnable {
    final UpdateClientCallback client;

    UnbindServiceTask(UpdateClientCallback client) {
        this.client = client;
    }

    @Override
    public void run() {
        // The context is cast to Activity, so it must be one. Unbinding is skipped while the
        // activity is finishing, when there is no connection, or when UpdateService is not
        // reported as running.
        if (!((Activity)this.client.checkUpdate.context).isFinishing() && this.client.checkUpdate.connection != null && this.client.checkUpdate.isServiceRunning(this.client.checkUpdate.context, UpdateService.class.getName()) && this.client.checkUpdate.connection != null) {
            this.client.checkUpdate.context.unbindService(this.client.checkUpdate.connection);
        }
    }
}
