/*
 * Runnable that connects the given MQTTChat to its server for one user id, using Main's context
 * fetched when it runs rather than when it is built.
 */
package com.gardenix.yyseller;

import com.gardenix.common.mqttchat.MQTTChat;

class ConnectChatTask implements Runnable {
    final Main main;
    private final MQTTChat chat;
    private final String userId;

    ConnectChatTask(Main main, MQTTChat chat, String userId) {
        this.main = main;
        this.chat = chat;
        this.userId = userId;
    }

    public void run() {
        this.chat.connectServer(this.main.getContext(), this.userId);
    }
}
