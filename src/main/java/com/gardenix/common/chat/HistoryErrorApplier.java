/*
 * Applied when the history request gives a null result: like the empty case, it marks all history
 * as loaded and ends pull-to-refresh.
 */
package com.gardenix.common.chat;

class HistoryErrorApplier implements Runnable {
    final MsgHistoryLoader loader;

    HistoryErrorApplier(MsgHistoryLoader loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.chatPage.allHistoryLoaded = true;
        this.loader.chatPage.listView.pullToRefreshFinish();
    }
}
