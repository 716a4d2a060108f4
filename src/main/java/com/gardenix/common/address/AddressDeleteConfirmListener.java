/*
 * Handles the confirm button of the delete alert: it closes that alert first, then asks the owning
 * manage page to delete this row's address.
 */
package com.gardenix.common.address;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class AddressDeleteConfirmListener implements View.OnClickListener {
    final AddressItemView itemView;
    private final AlertPage alertPage;

    AddressDeleteConfirmListener(AddressItemView itemView, AlertPage alertPage) {
        this.itemView = itemView;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View view) {
        Main.getInstance().closePopupPage(alertPage);
        // Operation type 2 is the value AddressOperateResultRunnable checks before it calls
        // onDelete on the selection listener.
        itemView.page.operateAddress(itemView.addressInfo.addressId, "delete", 2);
    }
}
