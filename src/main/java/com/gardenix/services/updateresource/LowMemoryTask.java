/*
 * Main-thread task posted by UpdateClientCallback.onLowMemory; it passes the reported level
 * unchanged to CheckUpdate.showLowSpaceDialog.
 */
package com.gardenix.services.updateresource;

class LowMemoryTask
implements Runnable {
    final UpdateClientCallback client;
    private final int level;

    LowMemoryTask(UpdateClientCallback client, int level) {
        this.client = client;
        this.level = level;
    }

    @Override
    public void run() {
        this.client.checkUpdate.showLowSpaceDialog(this.level);
    }
}
