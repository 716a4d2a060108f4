/*
 * Runs on the loader's main handler after the queue worker decodes a request, passing the request
 * URL, null and the bitmap to the listener if one is set.
 */
package com.gardenix.utils;

import android.graphics.Bitmap;

class ListImgDeliveryTask implements Runnable {
    final ListImgQueueWorker worker;
    private final ImgLoadRequest request;
    private final Bitmap bitmap;

    ListImgDeliveryTask(ListImgQueueWorker listImgQueueWorker, ImgLoadRequest req, Bitmap bitmap) {
        this.worker = listImgQueueWorker;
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
