/*
 * Posted to the loader's main handler by the worker that takes only requests with bytes present;
 * it gives the listener, if any, the request URL, null and the decoded bitmap.
 */
package com.gardenix.utils;

import android.graphics.Bitmap;

class ListImgNonNullDeliveryTask implements Runnable {
    final ListImgNonNullWorker worker;
    private final ImgLoadRequest request;
    private final Bitmap bitmap;

    ListImgNonNullDeliveryTask(ListImgNonNullWorker listImgNonNullWorker, ImgLoadRequest req, Bitmap bitmap) {
        this.worker = listImgNonNullWorker;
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
