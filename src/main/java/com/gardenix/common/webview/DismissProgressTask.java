package com.gardenix.common.webview;

/**
 * Handles the camera result and then dismisses the progress dialog.
 */
class DismissProgressTask implements Runnable {
    final WebViewPage page;

    DismissProgressTask(WebViewPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The camera result is handled before the dialog is dismissed, so the progress stays
        // visible during processing.
        page.handleCameraResult(page.tempImagePath);
        if (page.mProgressDialog != null) {
            page.mProgressDialog.dismiss();
            page.mProgressDialog = null;
        }
    }
}
