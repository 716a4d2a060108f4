/*
 * Closes the delete confirmation alert when its cancel button is tapped, and does nothing else, so
 * the address stays as it was.
 */
package com.gardenix.common.address;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class AddressDeleteCancelListener implements View.OnClickListener {
    final AddressItemView itemView;
    private final AlertPage alertPage;

    AddressDeleteCancelListener(AddressItemView itemView, AlertPage alertPage) {
        this.itemView = itemView;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View view) {
        Main.getInstance().closePopupPage(alertPage);
    }
}
