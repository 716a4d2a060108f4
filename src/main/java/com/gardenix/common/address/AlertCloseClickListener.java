/*
 * Closes the given alert popup shown over the add-or-edit page when its button is tapped, and has
 * no other effect.
 */
package com.gardenix.common.address;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class AlertCloseClickListener implements View.OnClickListener {
    final AddOrEditAddressPage page;
    private final AlertPage alertPage;

    AlertCloseClickListener(AddOrEditAddressPage page, AlertPage alertPage) {
        this.page = page;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View view) {
        Main.getInstance().closePopupPage(alertPage);
    }
}
