/*
 * Applies the outcome of a save or delete submission that ListEditSaveTask posts through the
 * page's handler. It dismisses the progress dialog first. On code 1 it notifies editFinishListener
 * with OnDelet or OnEditFinish, depending on the mode, and closes the page. A non-null result
 * always shows its message as a toast, and a null result shows a fixed failure toast.
 */
package com.gardenix.v120.goodsedit;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.yyseller.Main;

class ListEditSaveResultTask implements Runnable {

        final ListEditSaveTask owner;

        ListEditSaveResultTask(ListEditSaveTask listeditsavetask, ResultMessage result, boolean isDelete) {
            owner = listeditsavetask;

            this.result = result;
            deleteMode = isDelete;
        }

        public void run() {
            if(owner.page.progressDialog != null)
                owner.page.progressDialog.dismiss();
            if(result != null) {
                // Only code 1 counts as success; any other code leaves the page open and only
                // shows the server message.
                if(result.code == 1) {
                    if(deleteMode) {
                        if(owner.page.editFinishListener != null)
                            owner.page.editFinishListener.OnDelet(owner.page.actInfo);
                        Main.getInstance().closePopupPage(owner.page);
                    } else {
                        if(owner.page.editFinishListener != null)
                            owner.page.editFinishListener.OnEditFinish(owner.page.actInfo);
                        Main.getInstance().closePopupPage(owner.page);
                    }
                }
                Toast.makeText(owner.page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(owner.page.getContext(), "访问失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }

        private final boolean deleteMode;
        private final ResultMessage result;
    }
