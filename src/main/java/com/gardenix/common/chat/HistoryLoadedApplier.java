package com.gardenix.common.chat;

import java.util.ArrayList;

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
        this.loader.chatPage.chatList.clear();
        this.loader.chatPage.chatList.addAll(this.list);
        this.loader.chatPage.adapter.notifyDataSetChanged();
        this.loader.chatPage.messageList.setSelection(this.historyList.size());
        this.loader.chatPage.startIndex = this.loader.chatPage.startIndex + this.loader.chatPage.pageSize;
        this.loader.chatPage.messageList.pullToRefreshFinish();
    }
}
