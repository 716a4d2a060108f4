/*
 * Save button of the leave-confirmation dialog: it validates the page and then closes the dialog.
 * On success it also reports the collected data and closes the edit page.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class SaveEditListener implements View.OnClickListener {
    final CustomStandardEditPage page;
    private final AlertPage dialog;

    SaveEditListener(CustomStandardEditPage p, AlertPage alertPage) {
        this.page = p;
        this.dialog = alertPage;
    }

    @Override
    public void onClick(View v) {
        PageDataInfo.ResultMessage ret = this.page.validateInput();
        // Only a code of -1 blocks saving; in that case the dialog closes but the edit page stays
        // open.
        if (ret.code != -1) {
            Main.getInstance().closePopupPage(this.dialog);
            // deleteVisible selects which object receives the input: pageInfo when it is true,
            // editingInfo otherwise.
            if (this.page.deleteVisible) {
                this.page.collectItems(this.page.pageInfo);
                this.page.listener.onEditFinished(this.page.pageInfo);
            } else {
                this.page.collectItems(this.page.editingInfo);
                this.page.listener.onEditFinished(this.page.editingInfo);
            }
            Main.getInstance().closePopupPage(this.page);
        } else if (ret.msg == null || ret.msg.length() <= 0) {
            Toast.makeText(this.page.getContext(), "还有未填的项目", 0).show();
            Main.getInstance().closePopupPage(this.dialog);
        } else {
            Toast.makeText(this.page.getContext(), ret.msg, 0).show();
            Main.getInstance().closePopupPage(this.dialog);
        }
    }
}
