/*
 * Only posts PendingMsgApplier to the page's handler, so the pending-message read runs there.
 */
package com.gardenix.common.chat;

class PendingMsgLoader implements Runnable {
    final ChatPage chatPage;

    PendingMsgLoader(ChatPage page) {
        this.chatPage = page;
    }

    public void run() {
        this.chatPage.handler.postRunnable(new PendingMsgApplier(this));
    }
}
