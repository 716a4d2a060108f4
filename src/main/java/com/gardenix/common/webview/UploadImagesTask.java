/*
 * Uploads the given image paths through the page and reports progress to the page's listener. On
 * failure it answers the upload-picture callback with 1000 and posts a toast. In every case it
 * then dismisses and clears the page's progress dialog.
 */
package com.gardenix.common.webview;

import java.util.HashMap;

class UploadImagesTask implements Runnable {
    final WebViewPage page;
    private final String[] paths;

    UploadImagesTask(WebViewPage page, String[] paths) {
        this.page = page;
        this.paths = paths;
    }

    @Override
    public void run() {
        boolean success = page.uploadImages(paths, page.uploadProgressListener);
        if (!success) {
            String id = page.callbackIds.get("poco.yuepai.function.uploadpic");
            if(id != null){
                HashMap<String,Object>param=new HashMap<String,Object>();
                param.put("message", "upload fail");
                page.jsBridge.callback(id, "1000", null);
            }
            // The toast is posted to the handler rather than shown directly from run.
            page.handler.post(new UploadFailToast(this));
        }
        if (page.mProgressDialog != null) {
            page.mProgressDialog.dismiss();
            page.mProgressDialog = null;
        }
    }
}
