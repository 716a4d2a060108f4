/*
 * Receives the result of an update check started from the settings page. It first dismisses and
 * clears the page's progress dialog, then shows an alert when the check failed or found no update.
 * When the check succeeded with isForce true, no alert is shown here.
 */
package com.gardenix.common.setting;

import android.app.AlertDialog;

import com.gardenix.services.appupdate.AppUpdateClient;
import com.gardenix.utils.DialogUtils;

class UpdateCheckListener implements AppUpdateClient.OnCheckUpdateListener {
    final SettingPage page;

    UpdateCheckListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onCheckFinish(boolean success, boolean isForce) {
        if (page.progressDialog != null) {
            page.progressDialog.dismiss();
            // Field is cleared so a repeated callback skips the dismiss through the null check.
            page.progressDialog = null;
        }
        AlertDialog.Builder dialog = DialogUtils.getAlertDialog(page.getContext(), false);
        if (!success) {
            dialog.setMessage("\n检测更新失败!\n");
            dialog.setNegativeButton("确定", new UpdateFailedDismissListener(this));
            dialog.show();
        } else if (!isForce) {
            dialog.setMessage("\n没有检测到更新!\n");
            dialog.setNegativeButton("确定", new UpdateNoneDismissListener(this));
            dialog.show();
        }
    }
}
