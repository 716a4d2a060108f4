/*
 * Restarts Main's chat monitor only if the shared MQTTChat instance is still disconnected when the
 * delayed retry fires.
 */
package com.gardenix.yyseller;

import com.gardenix.common.mqttchat.MQTTChat;

class ReconnectChatTask implements Runnable {
    final ChatConnectListener listener;

    ReconnectChatTask(ChatConnectListener listener) {
        this.listener = listener;
    }

    public void run() {
        if (!MQTTChat.getInstance().isConnected())
            this.listener.main.startChatMsgMonitor();
    }
}
