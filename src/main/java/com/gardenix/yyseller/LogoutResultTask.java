/*
 * Applies the logout result on main.handler's thread: it always dismisses any progress dialog,
 * then either tears down the logged-in state or shows a failure toast.
 */
package com.gardenix.yyseller;

import android.widget.Toast;

import com.gardenix.common.mqttchat.PushMsgClient;

class LogoutResultTask implements Runnable {
    final LogoutTask task;
    private final boolean flag;

    LogoutResultTask(LogoutTask task, boolean flag) {
        this.task = task;
        this.flag = flag;
    }

    public void run() {
        if (task.main.progressDialog != null) {
            task.main.progressDialog.dismiss();
            // Nulling the field stops a later result task from dismissing the same dialog again.
            task.main.progressDialog = null;
        }
        if (flag) {
            task.main.closeAllPopupPage();
            task.main.stopPushService();
            task.main.stopChatMsgMonitor();
            // Login info is cleared before saveConfig, so the saved config holds the logged-out
            // state; only after that are the login page and JS login info refreshed.
            Configure.clearLoginInfo();
            Configure.saveConfig(task.main.getContext());
            task.main.notifyMsgNumberChanged();
            task.main.openLoginPage(null);
            task.main.updateJsLoginInfo();
            PushMsgClient.notifyConfigChanged();
            Toast.makeText(task.main.getContext(), "退出成功", Toast.LENGTH_LONG).show();
        } else Toast.makeText(task.main.getContext(), "退出登录失败，请检查网络并重试", Toast.LENGTH_LONG).show();
    }
}
