/*
 * Confirm handler that starts downloading the client's apkUrl into apkFile, passing whether Wi-Fi
 * is active at click time, and only then closes the update alert page.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class UpdateConfirmClickListener implements View.OnClickListener {
    final AppUpdateClient aus;
    private final AppUpdateAlertPage updatePage;

    UpdateConfirmClickListener(AppUpdateClient client, AppUpdateAlertPage page) {
        this.aus = client;
        this.updatePage = page;
    }

    public void onClick(View view) {
        this.aus.startDownload(this.aus.apkUrl, this.aus.apkFile, Utils.isWifi());
        Main.getInstance().closePopupPage(this.updatePage);
    }
}
