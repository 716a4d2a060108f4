/*
 * Shows the outcome of a change-price request on OrderDetailPage. On success it toasts the server
 * message, reloads the page and broadcasts ORDER_LIST_PAGE_OPRETA_FINISH. On failure it toasts a
 * message and hides the progress bar.
 */
package com.gardenix.v100.deal;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class OrderDetailChangePriceResultTask implements Runnable {
    final OrderDetailChangePriceTask task;
    private final PageDataInfo.ResultMessage result;

    OrderDetailChangePriceResultTask(OrderDetailChangePriceTask changePriceTask, PageDataInfo.ResultMessage resultMessage) {
        this.task = changePriceTask;
        this.result = resultMessage;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Only code 1 counts as success; any other code goes to a failure branch, even if a
        // message comes with it.
        if (this.result != null && this.result.code == 1) {
            Toast.makeText(this.task.page.getContext(), this.result.msg, 0).show();
            this.task.page.reloadPage();
            Event.sendEvent(EventId.ORDER_LIST_PAGE_OPRETA_FINISH);
        } else if (this.result == null || this.result.msg == null || this.result.msg.length() <= 0) {
            Toast.makeText(this.task.page.getContext(), "操作失败", 0).show();
            this.task.page.progressBar.setVisibility(8);
        } else {
            Toast.makeText(this.task.page.getContext(), this.result.msg, 0).show();
            this.task.page.progressBar.setVisibility(8);
        }
    }
}
