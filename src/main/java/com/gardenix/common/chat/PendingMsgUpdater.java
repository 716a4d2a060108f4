/*
 * Posts a ChatListNotifyTask through the page's handler, so the pending-message refresh runs where
 * that handler runs its tasks.
 */
package com.gardenix.common.chat;

class PendingMsgUpdater implements Runnable {
    final ChatListPage page;

    PendingMsgUpdater(ChatListPage page1) {
        page = page1;


    }

    public void run() {
        page.handler.postRunnable(new ChatListNotifyTask(this));
    }
}
