/*
 * Main-thread task that logs a finish result and forwards it to the CheckUpdate listener in the
 * original (success, append, message) order.
 */
package com.gardenix.services.updateresource;

import com.gardenix.yyseller.PLog;

class UpdateFinishTask implements Runnable {
    final UpdateClientCallback client;
    private final boolean append;
    private final String message;
    private final boolean success;

    UpdateFinishTask(UpdateClientCallback client, boolean append, String msg, boolean success) {
        this.client = client;
        this.append = append;
        this.message = msg;
        this.success = success;
    }

    @Override
    public void run() {
        PLog.out("CheckUpdate", "msg =" + this.append + " " + this.message);
        // Without a listener the result is only logged.
        if (this.client.checkUpdate.listener != null) {
            this.client.checkUpdate.listener.onUpdateFinish(this.success, this.append, this.message);
        }
    }
}
