/*
 * Wraps a named call and its Bundle so that the client's handleServiceMessage runs later, on
 * whatever thread executes this runnable.
 */
package com.gardenix.services.appupdate;

import android.os.Bundle;

class ClientCallRunnable implements Runnable {
    final AppUpdateClient aus;
    private final String name;
    private final Bundle bundle;

    ClientCallRunnable(AppUpdateClient client, String name, Bundle bundle) {
        this.aus = client;
        this.name = name;
        this.bundle = bundle;
    }

    public void run() {
        this.aus.handleServiceMessage(this.name, this.bundle);
    }
}
