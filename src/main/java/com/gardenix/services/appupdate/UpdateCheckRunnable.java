/*
 * Defers a version-info request: running it calls requestVersionInfo on the client.
 */
package com.gardenix.services.appupdate;

class UpdateCheckRunnable implements Runnable {
    final AppUpdateClient aus;

    UpdateCheckRunnable(AppUpdateClient appUpdate) {
        this.aus = appUpdate;
    }

    public void run() {
        this.aus.requestVersionInfo();
    }
}
