/*
 * Runs on the main thread when posted by AppUpdateDownloadTask. It clears the update notification,
 * marks the service as installing, then starts a plugin install whose completion is handled by
 * PluginInstallCallback.
 */
package com.gardenix.services.appupdate;

import com.gardenix.framework.PluginManager;

class InstallPluginTask implements Runnable {
    final AppUpdateDownloadTask task;
    private final String filePath;

    InstallPluginTask(AppUpdateDownloadTask task, String filePath) {
        this.task = task;
        this.filePath = filePath;
    }

    public void run() {
        AppUpdateNotify.clearNotify(this.task.aus);
        this.task.aus.installing = true;
        PluginManager.installPlugin(this.task.aus, this.filePath, false, new PluginInstallCallback(this));
    }
}
