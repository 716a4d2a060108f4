/*
 * Cancel handler that treats dismissing the update alert as choosing the other install path. It
 * closes the popup, then calls installApk on the stored URL with false.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.yyseller.Main;

class BackgroundDownloadCancelListener implements AppUpdateAlertPage.OnUpdateCancelListener {
    final AppUpdateClient aus;
    private final AppUpdateAlertPage updatePage;
    private final String url;

    BackgroundDownloadCancelListener(AppUpdateClient client, AppUpdateAlertPage page, String url) {
        this.aus = client;
        this.updatePage = page;
        this.url = url;
    }

    public void onCancel(View view) {
        Main.getInstance().closePopupPage(this.updatePage);
        this.aus.installApk(this.url, false);
    }
}
