/*
 * Switches the chat list to transcript mode 2 (always scroll), so the list moves to its last row
 * whenever its data changes.
 */
package com.gardenix.common.chat;

class ScrollToBottomRunnable implements Runnable {
    final ChatPage page;

    ScrollToBottomRunnable(ChatPage page) {
        super();
        this.page = page;
    }

    public void run() {
        this.page.listView.setTranscriptMode(2);
    }
}
