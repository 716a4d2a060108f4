/*
 * Handles the edit page's back, save and delete buttons. Save validates the input, collects it
 * into pageInfo and reports it, while delete asks for confirmation first.
 */
package com.gardenix.v120.goodsedit;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.yyseller.Main;

class EditPageClickListener implements View.OnClickListener {
    final CustomStandardEditPage page;

    EditPageClickListener(CustomStandardEditPage p) {
        this.page = p;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.saveButton) {
            PageDataInfo.ResultMessage ret = this.page.validateInput();
            // Only a code of -1 counts as invalid; any other code collects the items, reports them
            // and closes the page.
            if (ret.code != -1) {
                this.page.collectItems(this.page.pageInfo);
                this.page.listener.onEditFinished(this.page.pageInfo);
                Main.getInstance().closePopupPage(this.page);
            } else if (ret.msg == null || ret.msg.length() <= 0) {
                Toast.makeText(this.page.getContext(), "还有未填的项目", 0).show();
            } else {
                Toast.makeText(this.page.getContext(), ret.msg, 0).show();
            }
        } else if (v == this.page.deleteButton) {
            // Delete opens a confirmation page; the actual removal happens in
            // DeleteConfirmListener.
            AlertPage dialog = new AlertPage(this.page.getContext());
            dialog.setText("", "确定删除？");
            dialog.setNegativeButton("取消", new DeleteCancelListener(this, dialog));
            dialog.setPositiveButton("删除", new DeleteConfirmListener(this, dialog));
            Main.getInstance().popupPage(dialog);
        }
    }
}
