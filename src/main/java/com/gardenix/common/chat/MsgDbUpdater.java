/*
 * Writes an array of messages back to the logged-in user's local message database, whose directory
 * is built from that user's id on each run.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

class MsgDbUpdater implements Runnable {
    final ChatPage chatPage;
    private final MQTTChatMsg[] msgs;

    MsgDbUpdater(ChatPage page, MQTTChatMsg[] msgs) {
        this.chatPage = page;
        this.msgs = msgs;
    }

    public void run() {
        MQTTChatMsgDb.update(this.msgs, Utils.buildDbDir(Configure.getLoginUid()));
    }
}
