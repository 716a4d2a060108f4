/*
 * Shows a short upload-failed toast with the upload task's page context. UploadImagesTask posts it
 * through the page's handler, so it runs on that handler's thread.
 */
package com.gardenix.common.webview;

import android.widget.Toast;

class UploadFailToast implements Runnable {
    final UploadImagesTask uploadTask;

    UploadFailToast(UploadImagesTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        Toast.makeText(uploadTask.page.getContext(), "上传失败！", Toast.LENGTH_SHORT).show();
    }
}
