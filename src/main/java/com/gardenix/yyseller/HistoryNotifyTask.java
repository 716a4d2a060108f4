/*
 * Runnable that refreshes Main's message notification and then tells Main the message count
 * changed, reaching Main through the listener.
 */
package com.gardenix.yyseller;

class HistoryNotifyTask implements Runnable {
    final ChatReceiveListener listener;

    HistoryNotifyTask(ChatReceiveListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.main.updateMsgNotification();
        this.listener.main.notifyMsgNumberChanged();
    }
}
