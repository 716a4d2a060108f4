/*
 * Closes the AlertPage passed at construction by handing it to Main.getInstance().closePopupPage,
 * whatever view was clicked.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class ClosePopupClickListener implements View.OnClickListener {
    final OrderDetailPage page;
    private final AlertPage alertPage;

    ClosePopupClickListener(OrderDetailPage orderDetailPage, AlertPage alertPage) {
        this.page = orderDetailPage;
        this.alertPage = alertPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Main.getInstance().closePopupPage(this.alertPage);
    }
}
