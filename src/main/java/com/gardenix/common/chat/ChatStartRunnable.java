/*
 * Wraps a ChatPage.setupChat call for one chat user's id and name, so it can be queued and run
 * later, such as on a handler.
 */
package com.gardenix.common.chat;

class ChatStartRunnable implements Runnable {
    final ChatPage chatPage;
    private final String userId;
    private final String userName;

    ChatStartRunnable(ChatPage page, String userId, String userName) {
        this.chatPage = page;
        this.userId = userId;
        this.userName = userName;
    }

    public void run() {
        this.chatPage.setupChat(this.userId, this.userName);
    }
}
