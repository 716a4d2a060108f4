/*
 * Finishes a package posting on the express page: it dismisses any progress dialog, shows the
 * server message, and on success broadcasts SEND_PACKAGE and closes the page.
 */
package com.gardenix.v100.deal;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

class PostPackageResultTask implements Runnable {
    private final PageDataInfo.ResultMessage message;
    final PostTradePackageTask task;

    PostPackageResultTask(PostTradePackageTask task, PageDataInfo.ResultMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // The dialog may be null, so this check avoids a NullPointerException.
        if (task.page.progressDialog != null) {
            task.page.progressDialog.dismiss();
        }

        if (message != null && message.code == 1) {
            Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
            // The event goes out before the popup closes; GoodsOrderListEventListener reloads the
            // current tab on SEND_PACKAGE.
            Event.sendEvent(EventId.SEND_PACKAGE);
            Main.getInstance().closePopupPage(task.page);
        } else if (message != null && message.msg != null && message.msg.length() > 0) {
            Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.page.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
