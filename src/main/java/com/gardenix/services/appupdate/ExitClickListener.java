/*
 * Click handler that exits the app through the Main singleton, whatever view was clicked.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.yyseller.Main;

class ExitClickListener implements View.OnClickListener {
    final AppUpdateClient aus;

    ExitClickListener(AppUpdateClient client) {
        this.aus = client;
    }

    public void onClick(View view) {
        Main.getInstance().exit();
    }
}
