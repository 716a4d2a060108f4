/*
 * Runnable that refreshes Main's message notification and then tells Main the message count
 * changed.
 */
package com.gardenix.yyseller;

class MsgNotifyTask implements Runnable {
    final ChatReceiveListener listener;

    MsgNotifyTask(ChatReceiveListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.main.updateMsgNotification();
        this.listener.main.notifyMsgNumberChanged();
    }
}
