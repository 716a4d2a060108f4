/*
 * Turns HTTP write progress into a whole percentage and posts it to the page's main-thread handler
 * for display; read progress is ignored.
 */
package com.gardenix.v140.IdentityEdit;

import com.gardenix.utils.HttpExecutor;

class UploadProgressListener implements HttpExecutor.HttpProgressListener {
    final IDCardImageUploadPage page;
    UploadProgressListener(IDCardImageUploadPage page) {
        this.page = page;
    }

    public void onReadProgress(int total, int read) {

    }

    public void onWriteProgress(int total, int written) {
        // Integer math, for example 512 of 2048 bytes gives 25. It runs on the calling thread and
        // only the result crosses to the main thread.
        final int percent = written * 100/total;

        page.mainHandler.post(new ProgressMessageUpdater(this, percent));
    }
}
