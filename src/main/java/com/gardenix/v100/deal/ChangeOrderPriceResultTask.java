/*
 * Runs the UI follow-up after a price change request: it shows a toast and then either reloads the
 * order list or hides the progress bar.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class ChangeOrderPriceResultTask implements Runnable {
    private final PageDataInfo.ResultMessage message;
    final ChangeOrderPriceTask task;

    ChangeOrderPriceResultTask(ChangeOrderPriceTask task, PageDataInfo.ResultMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        // Success needs a non-null message with code 1, and the tab count is reset to 0 before
        // getOrderList is called.
        if (message != null && message.code == 1) {
            Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
            task.page.currentTab.count = 0;
            task.page.getOrderList();
        } else if (message != null && message.msg != null && message.msg.length() > 0) {
            Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
            task.page.progressBar.setVisibility(View.GONE);
        } else {
            Toast.makeText(task.page.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
            task.page.progressBar.setVisibility(View.GONE);
        }
    }
}
