/*
 * Background worker that drains the scroller's decode queue. Each entry's file is decoded to a
 * bitmap at the scroller's imageSize, and the result is handed to the main thread. The loop stops
 * early once the scroller is closed, and loaderRunning is cleared on exit.
 */
package com.gardenix.ctrls;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.utils.ImageUtils;

class ImageDecodeTask implements Runnable {
    @Override
    public void run() {
        while (this.scroller.loadQueue.size() > 0) {
            DecodeTask task = null;
            // The head is read and removed under the queue's lock, so another thread using the
            // same lock cannot take the same entry.
            synchronized (this.scroller.loadQueue) {
                task = (DecodeTask) this.scroller.loadQueue.get(0);
                this.scroller.loadQueue.remove(0);
            }
            if (task == null) {
                continue;
            }
            // An entry whose item has no local path yet is dropped without decoding.
            if (task.item.path != null) {
                Bitmap bitmap = ImageUtils.decodeFile(task.item.path, this.scroller.imageSize, false);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Delivery is posted to the main looper so that onImageLoaded runs on the UI
                // thread.
                mainHandler.post(new ImageDeliverTask(this, bitmap, task.item, task.index));
            }
            if (this.scroller.closed) break;
        }
        this.scroller.loaderRunning = false;
    }

    final ImgScroller scroller;

    ImageDecodeTask(ImgScroller scroller) {
        super();
        this.scroller = scroller;
    }

}
