/*
 * Closes the popup page that received the click. The view is cast to IPage, so a view that is not
 * one throws ClassCastException.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.yyseller.Main;

class ClosePopupOnlyClickListener implements View.OnClickListener {
    final AppUpdateClient aus;

    ClosePopupOnlyClickListener(AppUpdateClient client) {
        this.aus = client;
    }

    public void onClick(View view) {
        Main.getInstance().closePopupPage((IPage)view);
    }
}
