/*
 * Carries two booleans captured at construction. When run, it passes them in the same order to the
 * client's checkFinishListener, which must be set before run.
 */
package com.gardenix.services.appupdate;

class CheckFinishRunnable implements Runnable {
    final AppUpdateClient aus;
    private final boolean first;
    private final boolean second;

    CheckFinishRunnable(AppUpdateClient appUpdate, boolean first, boolean second) {
        this.aus = appUpdate;
        this.first = first;
        this.second = second;
    }

    public void run() {
        this.aus.checkFinishListener.onCheckFinish(this.first, this.second);
    }
}
