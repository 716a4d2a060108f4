/*
 * Completion callback for the install started by InstallPluginTask. It clears the service's
 * installing flag first, then hands the error code to showInstallError.
 */
package com.gardenix.services.appupdate;

import com.gardenix.framework.PluginManager;

class PluginInstallCallback implements PluginManager.PluginInstallStatusListener {
    final InstallPluginTask installTask;

    PluginInstallCallback(InstallPluginTask installTask) {
        this.installTask = installTask;
    }

    public void onInstallComplete(PluginManager.ErrorInfo errorInfo) {
        this.installTask.task.aus.installing = false;
        this.installTask.task.aus.showInstallError(errorInfo.errorCode);
    }
}
