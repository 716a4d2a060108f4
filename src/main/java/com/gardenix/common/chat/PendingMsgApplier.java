package com.gardenix.common.chat;

import com.gardenix.yyseller.AppInfo;

class PendingMsgApplier implements Runnable {
    final PendingMsgLoader loader;

    PendingMsgApplier(PendingMsgLoader loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.chatPage.pendingMsg = AppInfo.getPendingMsg(this.loader.chatPage.receiverId);
        this.loader.chatPage.setPendingInfo(this.loader.chatPage.pendingMsg);
    }
}
