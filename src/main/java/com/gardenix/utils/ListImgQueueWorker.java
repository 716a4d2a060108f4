/*
 * Background loop that takes requests from the shared list at index preloadStart, without
 * filtering, decodes each outside the lock and posts it to the main handler. It sets
 * preloadEnabled by whether the taken request lacked bytes, and stops when the list empties or
 * once paused, then clears loadTaskStarted.
 */
package com.gardenix.utils;

import android.graphics.Bitmap;

class ListImgQueueWorker implements Runnable {
    final ListViewImgLoader loader;

    ListImgQueueWorker(ListViewImgLoader listViewImgLoader) {
        this.loader = listViewImgLoader;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        do {
            ImgLoadRequest req;
            synchronized(this.loader.requests) {
                if(this.loader.requests.size() == 0) {
                    break;
                }

                // Clamps into range; e.g. 3 requests with preloadStart 3 gives 2, the last
                // element.
                if(this.loader.preloadStart >= this.loader.requests.size()) {
                    this.loader.preloadStart = this.loader.requests.size() - 1;
                }

                req = (ImgLoadRequest) this.loader.requests.get(this.loader.preloadStart);
                this.loader.requests.remove(this.loader.preloadStart);
            }

            if(req.data.bytes == null) {
                this.loader.preloadEnabled = true;
            }
            else {
                this.loader.preloadEnabled = false;
            }

            bitmap = this.loader.obtainBitmap(req.data, req.sampleSize);
            this.loader.mainHandler.post(new ListImgDeliveryTask(this, req, bitmap));
            try {
                Thread.sleep(1);
            } catch(InterruptedException e) {
                // Ignore
            }
        }while(!this.loader.paused);
        this.loader.loadTaskStarted = false;
    }
}
