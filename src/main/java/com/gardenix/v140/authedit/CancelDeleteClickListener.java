/*
 * Dismisses the delete confirmation popup raised by PhotoItemView.showDeleteDialog when its cancel
 * button is tapped, leaving BuyerShow's photo and album lists unchanged.
 */
package com.gardenix.v140.authedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class CancelDeleteClickListener implements View.OnClickListener {
    final PhotoItemView item;
    private final AlertPage dialog;

    CancelDeleteClickListener(PhotoItemView item, AlertPage dialog) {
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(dialog);
    }
}
