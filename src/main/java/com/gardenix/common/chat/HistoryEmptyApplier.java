/*
 * Applied when the server returns no more history: it marks all history as loaded and ends the
 * pull-to-refresh state.
 */
package com.gardenix.common.chat;

class HistoryEmptyApplier implements Runnable {
    final MsgHistoryLoader loader;

    HistoryEmptyApplier(MsgHistoryLoader loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.chatPage.allHistoryLoaded = true;
        this.loader.chatPage.listView.pullToRefreshFinish();
    }
}
