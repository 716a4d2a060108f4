/*
 * Update-alert cancel handler that exits the whole app through the Main singleton rather than only
 * closing the alert.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.yyseller.Main;

class ExitCancelListener implements AppUpdateAlertPage.OnUpdateCancelListener {
    final AppUpdateClient aus;

    ExitCancelListener(AppUpdateClient client) {
        this.aus = client;
    }

    public void onCancel(View view) {
        Main.getInstance().exit();
    }
}
