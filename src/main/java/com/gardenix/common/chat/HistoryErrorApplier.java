package com.gardenix.common.chat;

class HistoryErrorApplier implements Runnable {
    final MsgHistoryLoader loader;

    HistoryErrorApplier(MsgHistoryLoader loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.chatPage.noMoreHistory = true;
        this.loader.chatPage.messageList.pullToRefreshFinish();
    }
}
