/*
 * Routes taps on the edit page's back, save and delete controls. Back closes the page at once when
 * isDataUnchanged is true, and otherwise shows the unsaved alert. Save calls saveInfo, and delete
 * opens a confirmation dialog first.
 */
package com.gardenix.v120.goodsedit;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;
import com.gardenix.yyseller.Main;

class ListEditClickListener implements View.OnClickListener {

        final ActivityListEditPage page;

        ListEditClickListener(ActivityListEditPage actlisteditpage) {
            page = actlisteditpage;
        }

        public void onClick(View vclick) {
             if(vclick == page.backButton) {
                 if(page.isDataUnchanged()) {
                     Main.getInstance().closePopupPage(page);
                 } else {
                     page.showUnsavedAlert();
                 }
             } else  if(vclick == page.saveText) {
                 page.saveInfo();
             } else if (vclick == page.deleteText) {
                AlertDialog confirmDialog = new AlertDialog(page.getContext());
                confirmDialog.setMessage("确定删除？");
                // Only the positive button starts the delete submission; the negative button has
                // no listener and just closes the dialog.
                confirmDialog.setPositiveButton("删除", new ListEditDeleteConfirmListener(this));
                confirmDialog.setNegativeButton("取消", null);
                confirmDialog.show();
             }
        }
    }
