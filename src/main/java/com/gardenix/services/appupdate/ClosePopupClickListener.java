/*
 * Click handler that closes the clicked view itself as a popup page. It must be attached to a view
 * that is also an IPage.
 */
package com.gardenix.services.appupdate;

import android.view.View;

import com.gardenix.framework.IPage;
import com.gardenix.yyseller.Main;

class ClosePopupClickListener implements View.OnClickListener {
    final AppUpdateClient aus;

    ClosePopupClickListener(AppUpdateClient client) {
        this.aus = client;
    }

    public void onClick(View view) {
        Main.getInstance().closePopupPage((IPage)view);
    }
}
