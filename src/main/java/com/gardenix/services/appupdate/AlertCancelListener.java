/*
 * Cancel handler for an update alert page. On cancel it asks the Main singleton to close that same
 * popup page, and the app keeps running.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.yyseller.Main;

class AlertCancelListener implements AppUpdateAlertPage.OnUpdateCancelListener {
    final AppUpdateClient aus;
    private final AppUpdateAlertPage updatePage;

    AlertCancelListener(AppUpdateClient client, AppUpdateAlertPage page) {
        this.aus = client;
        this.updatePage = page;
    }

    public void onCancel(View view) {
        Main.getInstance().closePopupPage(this.updatePage);
    }
}
