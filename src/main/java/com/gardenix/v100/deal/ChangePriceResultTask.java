/*
 * Reports a change-price result on the page's handler and shows a toast either way.
 */
package com.gardenix.v100.deal;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class ChangePriceResultTask implements Runnable {
    final ChangePriceTask task;
    private final PageDataInfo.ResultMessage result;

    ChangePriceResultTask(ChangePriceTask task2, PageDataInfo.ResultMessage result2) {
        task = task2;
        result = result2;
    }

    @Override
    public void run() {
        // Code 1 is success; a null result or any other code is a failure, which only hides the
        // progress bar.
        if (result == null || result.code != 1) {
            // When there is no usable server message, the fixed failure text is shown instead.
            if (result == null || result.msg == null || result.msg.length() <= 0) {
                Toast.makeText(task.page.getContext(), "操作失败", 0).show();
                task.page.progressBar.setVisibility(8);
                return;
            }
            Toast.makeText(task.page.getContext(), result.msg, 0).show();
            task.page.progressBar.setVisibility(8);
            return;
        }
        Toast.makeText(task.page.getContext(), result.msg, 0).show();
        // On success the progress bar is not hidden here; the tab type is reset to 0 and the list
        // is fetched again.
        task.page.currentTab.type = 0;
        task.page.getOrderList();
    }
}
