/*
 * Runs on the page's handler with the result fetched by LoadChooseTypeTask. On success it hides
 * the status tip and shows the data; on failure it shows the error only if no earlier data is on
 * screen.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;

class ChooseTypeResultTask implements Runnable {
    final LoadChooseTypeTask task;
    private final PageDataInfo.ChooseTypePage result;

    ChooseTypeResultTask(LoadChooseTypeTask task, PageDataInfo.ChooseTypePage result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            task.page.statusTips.hide();
            task.page.setPageInfo(result);
        } else if (task.page.chooseTypePage == null) {
            task.page.statusTips.showAccessFail();
        }

    }
}
