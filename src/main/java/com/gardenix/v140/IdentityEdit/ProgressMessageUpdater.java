/*
 * Runnable posted to the main thread that writes an upload percentage into the page's progress
 * dialog, capping the shown value at 99.
 */
package com.gardenix.v140.IdentityEdit;

import android.app.ProgressDialog;

class ProgressMessageUpdater implements Runnable{

    final UploadProgressListener listener;
    private final int percent;

    ProgressMessageUpdater(UploadProgressListener listener, int percent) {
        this.listener = listener;
        this.percent = percent;
    }

    @Override
    public void run() {
        String msg;
        // Read once: the upload thread clears the field when it ends.
        ProgressDialog dialog = listener.page.progressDialog;
        if(dialog != null) {
            // For example, percent 100 is shown as 99%, and 42 is shown as 42%.
            msg = "图片上传中..." + (percent <= 99? percent : 99) + "%";
            dialog.setMessage(msg);
        }
    }
}
