/*
 * Handles the end of an update check. It first dismisses and clears the page's progress dialog,
 * then shows a message box when the check failed or when it found no update.
 */
package com.gardenix.common.webview;

import com.gardenix.services.appupdate.AppUpdateClient;
import com.gardenix.utils.Utils;

class AppUpdateCallback implements AppUpdateClient.OnCheckUpdateListener {
    final JsCallDispatcher host;

    AppUpdateCallback(JsCallDispatcher host) {
        this.host = host;
    }

    @Override
    public void onCheckFinish(boolean success, boolean hasUpdate) {
        // The null check covers a finish that arrives when no progress dialog is set.
        if (this.host.page.mProgressDialog != null) {
            this.host.page.mProgressDialog.dismiss();
            this.host.page.mProgressDialog = null;
        }
        if (!success) {
            Utils.msgBox(this.host.page.getContext(), "\u68c0\u6d4b\u66f4\u65b0\u5931\u8d25!");
        } else if (!hasUpdate) {
            Utils.msgBox(this.host.page.getContext(), "\u6ca1\u6709\u68c0\u6d4b\u5230\u66f4\u65b0!");
        }
    }
}
