/*
 * Confirm button of the delete confirmation: it reports the page's pageInfo as deleted, then
 * closes the dialog and the edit page.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class DeleteConfirmListener implements View.OnClickListener {
    final EditPageClickListener parentListener;
    private final AlertPage dialog;

    DeleteConfirmListener(EditPageClickListener editPageClickListener, AlertPage alertPage) {
        this.parentListener = editPageClickListener;
        this.dialog = alertPage;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, nothing happens and the dialog stays open.
        if (this.parentListener.page.listener != null) {
            this.parentListener.page.listener.onDeleted(this.parentListener.page.pageInfo);
            Main.getInstance().closePopupPage(this.dialog);
            Main.getInstance().closePopupPage(this.parentListener.page);
        }
    }
}
