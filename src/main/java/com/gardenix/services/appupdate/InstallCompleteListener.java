/*
 * Install-status callback that forwards the plugin manager's error code to the client's
 * showInstallResult, together with the name and Wi-Fi flag captured at construction.
 */
package com.gardenix.services.appupdate;

import com.gardenix.framework.PluginManager;

class InstallCompleteListener implements PluginManager.PluginInstallStatusListener {
    final AppUpdateClient aus;
    private final String name;
    private final boolean wifi;

    InstallCompleteListener(AppUpdateClient client, String name, boolean wifi) {
        this.aus = client;
        this.name = name;
        this.wifi = wifi;
    }

    public void onInstallComplete(PluginManager.ErrorInfo errorInfo) {
        this.aus.showInstallResult(this.name, this.wifi, errorInfo.errorCode);
    }
}
