/*
 * Confirm-button handler for an alert popup: it runs the stored operation through
 * OrderDetailPage.operateOrder and then closes the AlertPage through Main.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class OrderDetailConfirmActionClickListener implements View.OnClickListener {
    final OrderDetailPage page;
    private final String operation;
    private final AlertPage alertPage;

    OrderDetailConfirmActionClickListener(OrderDetailPage orderDetailPage, String str, AlertPage alertPage) {
        this.page = orderDetailPage;
        this.operation = str;
        this.alertPage = alertPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The operation runs before the popup closes, so if operateOrder throws, the popup stays
        // open.
        this.page.operateOrder(this.operation);
        Main.getInstance().closePopupPage(this.alertPage);
    }
}
