/*
 * Confirms an order action from an alert: a click runs operateOrder on the page and then closes
 * the alert popup.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class ConfirmActionClickListener implements View.OnClickListener {
    private final String firstValue;
    private final String secondValue;
    private final AlertPage alert;
    final GoodsOrderListPage page;

    ConfirmActionClickListener(GoodsOrderListPage page, String firstValue, String secondValue, AlertPage alert) {
        this.page = page;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        // operateOrder takes secondValue as its first argument and firstValue as its second, the
        // reverse of the constructor order.
        page.operateOrder(secondValue, firstValue);
        Main.getInstance().closePopupPage(alert);
    }
}
