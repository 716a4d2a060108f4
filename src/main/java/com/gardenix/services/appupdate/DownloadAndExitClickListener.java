/*
 * Click handler that opens the APK installer for the stored URL and then exits the app. The
 * installer call comes first, so it is issued before shutdown.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.yyseller.Main;

class DownloadAndExitClickListener implements View.OnClickListener {
    final AppUpdateClient aus;
    private final String url;

    DownloadAndExitClickListener(AppUpdateClient client, String url) {
        this.aus = client;
        this.url = url;
    }

    public void onClick(View view) {
        this.aus.openApkInstaller(this.url);
        Main.getInstance().exit();
    }
}
