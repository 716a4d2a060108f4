/*
 * Refreshes the chat list adapter after SoundSendRunnable has sent a voice message.
 */
package com.gardenix.common.chat;

class NotifyDataChangedRunnable implements Runnable {
    final SoundSendRunnable sender;

    NotifyDataChangedRunnable(SoundSendRunnable sender) {
        this.sender = sender;
    }

    public void run() {
        this.sender.chatPage.adapter.notifyDataSetChanged();
    }
}
