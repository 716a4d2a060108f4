/*
 * Runnable that calls ImageStore.updateStore on whichever thread runs it.
 */
package com.gardenix.common.photopicker;

class ImageStoreUpdateTask implements Runnable {
    @Override
    public void run() {
        ImageStore.updateStore();
    }
}
