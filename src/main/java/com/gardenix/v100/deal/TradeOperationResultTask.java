/*
 * Shows the outcome of a trade operation: on code 1 it toasts the server message and reloads the
 * order list from a reset count.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class TradeOperationResultTask implements Runnable {
    private final PageDataInfo.ResultMessage message;
    final TradeOperationTask task;

    TradeOperationResultTask(TradeOperationTask task, PageDataInfo.ResultMessage message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        if (message != null && message.code == 1) {
            Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
            task.page.currentTab.count = 0;
            task.page.getOrderList();
        } else {
            Toast.makeText(task.page.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
            task.page.progressBar.setVisibility(View.GONE);
        }
    }
}
