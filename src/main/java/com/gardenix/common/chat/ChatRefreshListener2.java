package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Any received message, live or history, just makes the page refresh.
 */
class ChatRefreshListener2 implements OnReceiveListener {
    final ChatPage page;

    ChatRefreshListener2(ChatPage page) {
        super();
        this.page = page;
    }

    public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
        this.page.updateUnreadCount();
    }

    public void onReceivedMsg(MQTTChatMsg msg) {
        this.page.updateUnreadCount();
    }
}
