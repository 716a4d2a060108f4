/*
 * Runnable that, when run, asks the held CheckUpdate to start the update service if needed,
 * passing the Context captured at construction.
 */
package com.gardenix.services.updateresource;

import android.content.Context;

class CheckStartTask implements Runnable {
    final CheckUpdate checkUpdate;
    private final Context context;

    CheckStartTask(CheckUpdate checkUpdate, Context context) {
        this.checkUpdate = checkUpdate;
        this.context = context;
    }

    @Override
    public void run() {
        this.checkUpdate.startUpdateServiceIfNeeded(this.context);
    }
}
