/*
 * Opens a result message's link later, on whichever thread runs this task.
 */
package com.gardenix.common.serverapi;

import com.gardenix.yyseller.Main;

class LinkOpenTask implements Runnable {
    private final PageDataInfo.ResultMessage resultMessage;
    LinkOpenTask(PageDataInfo.ResultMessage resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Override
    public void run() {
        // Reads the link only when run executes, not when the task is built.
        Main.getInstance_2().openLink(resultMessage.link);
    }
}
