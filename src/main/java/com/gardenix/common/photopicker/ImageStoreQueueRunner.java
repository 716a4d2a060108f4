/*
 * Drains ImageStore.bytesQueue on a background thread, handing each item that has bytes to
 * ImageStore.handleImageBytes until the queue is empty or the thread is interrupted.
 */
package com.gardenix.common.photopicker;

class ImageStoreQueueRunner implements Runnable {
    @Override
    public void run() {
        while (true) {
            ImageStore.ImageInfo info;
            synchronized (ImageStore.bytesQueue) {
                if (ImageStore.bytesQueue.size() == 0) {
                    break;
                }

                // Only the head is taken under the lock and the work runs outside it, so other
                // threads can enqueue meanwhile.
                info = (ImageStore.ImageInfo) ImageStore.bytesQueue.get(0);
                ImageStore.bytesQueue.remove(0);
            }

            if (info != null && info.bytes != null) {
                ImageStore.handleImageBytes(info);
            }

            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
                break;
            }
        }

        // Reached after both an empty queue and an interrupt, so bytesQueueRunning is cleared on
        // every exit.
        ImageStore.bytesQueueRunning = false;
    }
}
