/*
 * Recomputes the page's unread count after every received message or history batch, whatever it
 * contains, including an empty or null batch.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class ChatUnreadCountListener implements OnReceiveListener {
    final ChatPage page;

    ChatUnreadCountListener(ChatPage page) {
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
