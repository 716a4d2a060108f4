/*
 * Cancel handler for a generic alert page. It exits the whole app through the Main singleton
 * instead of only dismissing the alert.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class AlertExitCancelListener implements AlertPage.OnCancelListener {
    final AppUpdateClient aus;

    AlertExitCancelListener(AppUpdateClient client) {
        this.aus = client;
    }

    public void onCancel(View view) {
        Main.getInstance().exit();
    }
}
