/*
 * Cancel button of the delete confirmation: it closes only the dialog, so the edit page stays open
 * with its input intact.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class DeleteCancelListener implements View.OnClickListener {
    final EditPageClickListener parentListener;
    private final AlertPage dialog;

    DeleteCancelListener(EditPageClickListener editPageClickListener, AlertPage alertPage) {
        this.parentListener = editPageClickListener;
        this.dialog = alertPage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(this.dialog);
    }
}
