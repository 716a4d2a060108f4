/*
 * Resets the page's record button once recording times out; ChatRecordListener posts it to the
 * page handler.
 */
package com.gardenix.common.chat;

class ChatRecordTimeoutTask implements Runnable {

    final ChatRecordListener parent;

    ChatRecordTimeoutTask(ChatRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.page.resetRecordButton();
    }
}
