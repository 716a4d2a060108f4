/*
 * Reads the pending messages stored in AppInfo for the current chat user, keeps them on the page
 * and shows them.
 */
package com.gardenix.common.chat;

import com.gardenix.yyseller.AppInfo;

class PendingMsgApplier implements Runnable {
    final PendingMsgLoader loader;

    PendingMsgApplier(PendingMsgLoader loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.chatPage.pendingInfo = AppInfo.getPendingMsg(this.loader.chatPage.chatUserId);
        this.loader.chatPage.setPendingInfo(this.loader.chatPage.pendingInfo);
    }
}
