/*
 * Holds the title, content and version of an available update. When run, it passes them in that
 * order to the client's handleUpdateAvailable.
 */
package com.gardenix.services.appupdate;

class UpdateInfoRunnable implements Runnable {
    final AppUpdateClient aus;
    private final String title;
    private final String content;
    private final String version;

    UpdateInfoRunnable(AppUpdateClient appUpdate, String title, String content, String version) {
        this.aus = appUpdate;
        this.title = title;
        this.content = content;
        this.version = version;
    }

    public void run() {
        this.aus.handleUpdateAvailable(this.title, this.content, this.version);
    }
}
