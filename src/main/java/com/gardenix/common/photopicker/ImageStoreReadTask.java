/*
 * Runnable that calls ImageStore.readStore on whichever thread runs it.
 */
package com.gardenix.common.photopicker;

class ImageStoreReadTask implements Runnable {
    @Override
    public void run() {
        ImageStore.readStore();
    }
}
