/*
 * Runs on the main thread after a block-list request finishes. On failure it shows a toast, and on
 * success it stores the new block state. In both cases it then syncs the switch icon and closes
 * the progress dialog.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.yyseller.Configure;
import com.gardenix.yyseller.R;

class BlackUserResultTask implements Runnable {
    private final boolean success;
    final BlackUserTask task;
    private final boolean block;

    BlackUserResultTask(BlackUserTask blackUserTask, boolean isSuccess, boolean b) {
        this.task = blackUserTask;
        this.success = isSuccess;
        this.block = b;
    }

    @Override
    public void run() {
        // On failure the stored state is not changed, so the icon below keeps showing the previous
        // value.
        if (!this.success) {
            Toast.makeText(this.task.page.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
        } else {
            Configure.updateBlackUser(this.task.page.userId, this.block);
        }

        // The icon is read back from Configure instead of from block, so it always shows the
        // stored state, whatever the request's outcome.
        if (Configure.getIsBlackUser(this.task.page.userId)) {
            this.task.page.blackIcon.setBackgroundResource(R.drawable.setting_switcher_on);
        } else {
            this.task.page.blackIcon.setBackgroundResource(R.drawable.setting_switcher_off);
        }

        // The dialog is not dismissed if the activity is finishing, and the page's context is cast
        // to an Activity here.
        if (this.task.page.progressDialog != null && !((Activity) this.task.page.getContext()).isFinishing()) {
            this.task.page.progressDialog.dismiss();
        }
    }
}
