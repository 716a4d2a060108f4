/*
 * Finishes a save on the main thread: it dismisses the progress dialog, then leaves the page with
 * a success toast or stays with a failure toast.
 */
package com.gardenix.v110.edit;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class SaveResultRunnable implements Runnable {
    final SaveIntroRunnable owner;
    private final ResultMessage message;

    SaveResultRunnable(SaveIntroRunnable saveintrorunnable, ResultMessage msg) {
        owner = saveintrorunnable;
        message = msg;
    }

    @Override
    public void run() {
        if (owner.page.progressDialog != null) {
            owner.page.progressDialog.dismiss();
            // Clearing the field after dismissing stops a later save from dismissing the same
            // dialog again.
            owner.page.progressDialog = null;
        }
        // Any non-null result counts as success; its contents are not inspected.
        if (message != null) {
            ((Activity) owner.page.getContext()).onBackPressed();
            Toast.makeText(owner.page.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.page.getContext(), "保存失败，请重试!", Toast.LENGTH_SHORT).show();
        }
    }
}
