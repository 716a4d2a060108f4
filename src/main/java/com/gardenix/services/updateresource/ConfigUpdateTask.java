/*
 * Passes a config update from the service to the CheckUpdate listener. UpdateClientCallback posts
 * it to the main looper, so the listener runs on the main thread.
 */
package com.gardenix.services.updateresource;

import com.gardenix.yyseller.PLog;

class ConfigUpdateTask
implements Runnable {
    final UpdateClientCallback client;
    private final String url;
    private final String wifi;

    ConfigUpdateTask(UpdateClientCallback client, String url, String wifi) {
        this.client = client;
        this.url = url;
        this.wifi = wifi;
    }

    @Override
    public void run() {
        // The update is dropped when no listener is set or the url is null; a null wifi value is
        // still passed on.
        if (this.client.checkUpdate.listener != null && this.url != null) {
            this.client.checkUpdate.listener.onConfigUpdate(this.url, this.wifi);
            PLog.out("CheckUpdate", "onConfigUpdate url  " + this.url);
            PLog.out("CheckUpdate", "onConfigUpdate wifi  " + this.wifi);
        }
    }
}
