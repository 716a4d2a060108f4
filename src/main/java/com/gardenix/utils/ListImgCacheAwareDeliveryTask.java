/*
 * Posted to the loader's main handler by the cache-aware worker, it passes the request URL, null
 * and the decoded bitmap to the request's listener; with no listener it does nothing.
 */
package com.gardenix.utils;

import android.graphics.Bitmap;

class ListImgCacheAwareDeliveryTask implements Runnable {
    final ListImgCacheAwareWorker worker;
    private final ImgLoadRequest request;
    private final Bitmap bitmap;

    ListImgCacheAwareDeliveryTask(ListImgCacheAwareWorker listImgCacheAwareWorker, ImgLoadRequest req, Bitmap bitmap) {
        this.worker = listImgCacheAwareWorker;
        this.request = req;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if(this.request.listener != null) {
            this.request.listener.onFinish(this.request.data.url, null, this.bitmap);
        }
    }
}
