/*
 * Binder callback that the update service calls. Each method posts a task to the main looper, so
 * CheckUpdate state and the listener are only touched on the main thread.
 */
package com.gardenix.services.updateresource;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

class UpdateClientCallback extends IUpdateClient.Stub {
    final CheckUpdate checkUpdate;

    UpdateClientCallback(CheckUpdate checkUpdate) {
        this.checkUpdate = checkUpdate;
    }

    @Override
    public void onConfigUpdate(String url, String wifi) {
        new Handler(Looper.getMainLooper()).post(new ConfigUpdateTask(this, url, wifi));
    }

    @Override
    public void onLowMemory(int level) {
        // Low-memory reports are dropped once the activity is finishing; the context must be an
        // Activity for this cast to work.
        if (!((Activity)this.checkUpdate.context).isFinishing()) {
            new Handler(Looper.getMainLooper()).post(new LowMemoryTask(this, level));
        }
    }

    @Override
    public void onUnbindService() {
        new Handler(Looper.getMainLooper()).post(new UnbindServiceTask(this));
    }

    @Override
    public void onUpdateFinish(boolean success, boolean append, String msg) {
        // The argument order changes here: UpdateFinishTask takes (append, msg, success).
        new Handler(Looper.getMainLooper()).post(new UpdateFinishTask(this, append, msg, success));
    }
}
