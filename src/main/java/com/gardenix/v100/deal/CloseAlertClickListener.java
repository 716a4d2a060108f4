/*
 * Closes the alert popup it was built with, through Main's closePopupPage, whenever the clicked
 * view fires.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class CloseAlertClickListener implements View.OnClickListener {
    private final AlertPage alert;
    final GoodsOrderListPage page;

    CloseAlertClickListener(GoodsOrderListPage page, AlertPage alert) {
        this.page = page;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(alert);
    }
}
