/*
 * Closes the clicked view as a popup page, then starts downloading the client's apkUrl into
 * apkFile, flagging whether Wi-Fi was active at click time.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Main;

class ClosePopupUpdateClickListener implements View.OnClickListener {
    final AppUpdateClient aus;

    ClosePopupUpdateClickListener(AppUpdateClient client) {
        this.aus = client;
    }

    public void onClick(View view) {
        Main.getInstance().closePopupPage((IPage)view);
        this.aus.startDownload(this.aus.apkUrl, this.aus.apkFile, Utils.isWifi());
    }
}
