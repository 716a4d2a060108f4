/*
 * Worker-thread body started by ServiceStartTask; it reaches the service through its parent and
 * calls requestPackageInfo.
 */
package com.gardenix.services.updateresource;

class UpdateCheckTask implements Runnable {
    final ServiceStartTask parent;

    UpdateCheckTask(ServiceStartTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.service.requestPackageInfo();
    }
}
