/*
 * Background loop that drains the loader's shared request list, taking only requests whose URL the
 * downloader reports as cached. Each pass locks the list, scans it round-robin from just after
 * preloadStart, removes the first cached hit, decodes it outside the lock and posts the bitmap to
 * the main handler. It stops when the list is empty, when nothing is cached, or after a pass once
 * paused.
 */
package com.gardenix.utils;

import android.graphics.Bitmap;

class ListImgCacheAwareWorker implements Runnable {
    final ListViewImgLoader loader;

    ListImgCacheAwareWorker(ListViewImgLoader listViewImgLoader) {
        this.loader = listViewImgLoader;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        int index = 0;
        do {
            ImgLoadRequest req = null;
            synchronized(this.loader.requests) {
                if(this.loader.requests.size() == 0) {
                    break;
                }

                // Removals shrink the list, so preloadStart is clamped; e.g. 3 requests with
                // preloadStart 5 gives 2.
                if(this.loader.preloadStart >= this.loader.requests.size()) {
                    this.loader.preloadStart = this.loader.requests.size() - 1;
                }

                int start = this.loader.preloadStart;

                index = 0;
                int old_index = -1;
                // Visits each index once, starting after preloadStart and wrapping; with size 4
                // and preloadStart 2 the order is 3, 0, 1, 2.
                for(; index < this.loader.requests.size(); ++index) {
                    start = (start + 1)%this.loader.requests.size();
                    req = (ImgLoadRequest) this.loader.requests.get(start);
                    if(this.loader.downloader.isCached(req.data.url)) {
                        old_index = start;
                        break;
                    }
                }

                if(old_index >= 0) {
                    req = (ImgLoadRequest) this.loader.requests.remove(old_index);
                }
                else {
                    break;
                }
            }

            if(req.data.bytes == null) {
                this.loader.preloadEnabled = true;
            }
            else {
                this.loader.preloadEnabled = false;
            }

            bitmap = this.loader.obtainBitmap(req.data, req.sampleSize);
            this.loader.mainHandler.post(new ListImgCacheAwareDeliveryTask(this, req, bitmap));
            try {
                Thread.sleep(1);
            } catch(InterruptedException e) {
                // Ignore
            }
        }while(!this.loader.paused);
        // Every exit, including the early breaks, leaves the do-while and reaches this line.
        this.loader.pendingTaskStarted = false;
    }
}
