/*
 * Closes the confirmation dialog first and then the edit page itself, dropping the edits without
 * notifying the page's listener.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class CancelEditListener implements View.OnClickListener {
    final CustomStandardEditPage page;
    private final AlertPage dialog;

    CancelEditListener(CustomStandardEditPage p, AlertPage alertPage) {
        this.page = p;
        this.dialog = alertPage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(this.dialog);
        Main.getInstance().closePopupPage(this.page);
    }
}
