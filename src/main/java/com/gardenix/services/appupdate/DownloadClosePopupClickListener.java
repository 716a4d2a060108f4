/*
 * Click handler that closes the update alert page captured at construction, then opens the APK
 * installer for the stored URL. Unlike DownloadAndExitClickListener, it leaves the app running.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.yyseller.Main;

class DownloadClosePopupClickListener implements View.OnClickListener {
    final AppUpdateClient aus;
    private final AppUpdateAlertPage updatePage;
    private final String url;

    DownloadClosePopupClickListener(AppUpdateClient client, AppUpdateAlertPage page, String url) {
        this.aus = client;
        this.updatePage = page;
        this.url = url;
    }

    public void onClick(View view) {
        Main.getInstance().closePopupPage(this.updatePage);
        this.aus.openApkInstaller(this.url);
    }
}
