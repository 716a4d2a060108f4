/*
 * Hands chat messages to the page. A live message goes straight to onNewMessages. A history batch
 * is dropped when its last message id equals the last message of the first chat in the list, since
 * that batch is treated as already shown.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.yyseller.PLog;

class MsgReceiveListener implements MQTTChat.OnReceiveListener {
    final ChatListPage page;

    MsgReceiveListener(ChatListPage page1) {
        page = page1;
    }

    public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
        if (msgs != null && msgs.length > 0) {
            if (page.chatList.size() > 0) {
                com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo chatInfo = (com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo) page.chatList.get(0);
                // The batch's last element is compared; a null or empty batch was already filtered
                // out above.
                String lastId = msgs[-1 + msgs.length].id;
                String listLastId = chatInfo.lastMsg.id;
                if (lastId.equals(listLastId)) {
                    PLog.out("repeat**************");
                } else {
                    page.onNewMessages(msgs);
                }
            } else {
                // With no chats listed yet, any non-empty batch is accepted.
                page.onNewMessages(msgs);
            }
        }
    }

    public void onReceivedMsg(MQTTChatMsg msg) {
        page.onNewMessages(new MQTTChatMsg[]{msg});
    }
}
