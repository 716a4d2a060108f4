package com.gardenix.v140.IdentityEdit;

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
        if(listener.page.progressDialog != null) {
            // Capped at 99 so the message never shows 100% before the upload call returns.
            msg = "图片上传中..." + (percent <= 99? percent : 99) + "%";
            listener.page.progressDialog.setMessage(msg);
        }
    }
}
