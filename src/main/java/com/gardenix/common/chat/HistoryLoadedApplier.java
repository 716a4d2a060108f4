package com.gardenix.common.chat;

import java.util.ArrayList;

/**
 * Shows a page of server history merged ahead of the current messages, keeps the view on the first
 * message shown before, and advances the paging offset.
 */
class HistoryLoadedApplier implements Runnable {
    final MsgHistoryLoader loader;
    private final ArrayList list;
    private final ArrayList historyList;

    HistoryLoadedApplier(MsgHistoryLoader loader, ArrayList list, ArrayList historyList) {
        this.loader = loader;
        this.list = list;
        this.historyList = historyList;
    }

    public void run() {
        this.loader.chatPage.messages.clear();
        this.loader.chatPage.messages.addAll(this.list);
        this.loader.chatPage.adapter.notifyDataSetChanged();
        // historyList.size() is the index of the first previously shown message, e.g. 20 fetched
        // rows put it at 20.
        this.loader.chatPage.listView.setSelection(this.historyList.size());
        // Example: startIndex 0 with historyPageSize 20 becomes 20, the offset of the next
        // request.
        this.loader.chatPage.startIndex = this.loader.chatPage.startIndex + this.loader.chatPage.historyPageSize;
        this.loader.chatPage.listView.pullToRefreshFinish();
    }
}
