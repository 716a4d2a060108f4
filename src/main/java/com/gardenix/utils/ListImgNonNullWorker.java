/*
 * Background loop that takes from the shared request list only requests whose bytes are already
 * present, decoding each outside the lock and posting it to the main handler. Scanning starts just
 * after preloadStart and wraps once around the list. It stops when the list is empty, when no
 * request has bytes, or once paused, then clears preloadTaskStarted.
 */
package com.gardenix.utils;

import android.graphics.Bitmap;

class ListImgNonNullWorker implements Runnable {
    final ListViewImgLoader loader;

    ListImgNonNullWorker(ListViewImgLoader listViewImgLoader) {
        this.loader = listViewImgLoader;
    }

    @Override
    public void run() {
        ImgLoadRequest req = null;
        Bitmap bitmap;
        do {
            synchronized(this.loader.requests) {
                if(this.loader.requests.size() == 0) {
                    break;
                }

                if(this.loader.preloadStart >= this.loader.requests.size()) {
                    this.loader.preloadStart = this.loader.requests.size() - 1;
                }

                int start = this.loader.preloadStart;
                int index = 0;
                for(; index < this.loader.requests.size(); ++index) {
                    start = (start + 1)%this.loader.requests.size();
                    req = (ImgLoadRequest) this.loader.requests.get(start);
                    if(req.data.bytes != null) {
                        // The loop breaks right after removing, so the shifted indices are never
                        // read.
                        this.loader.requests.remove(start);
                        break;
                    }
                }

                // If the scan broke, req has bytes; otherwise req is the last request visited,
                // whose bytes are null, so null here means no request had bytes.
                if(req.data.bytes == null) {
                    break;
                }
            }

            bitmap = this.loader.obtainBitmap(req.data, req.sampleSize);
            this.loader.mainHandler.post(new ListImgNonNullDeliveryTask(this, req, bitmap));
            try {
                Thread.sleep(1);
            } catch(InterruptedException e) {
                // Ignore
            }
        }while(!this.loader.paused);
        this.loader.preloadTaskStarted = false;
    }
}
