/*
 * Turns incoming chat callbacks into notification updates posted to main.handler, so that work
 * runs on the handler's thread.
 */
package com.gardenix.yyseller;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class ChatReceiveListener implements MQTTChat.OnReceiveListener {
    final Main main;

    ChatReceiveListener(Main main) {
        this.main = main;
    }

    public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
        if (msgs != null)
            this.main.handler.post(new HistoryNotifyTask(this));
    }

    public void onReceivedMsg(MQTTChatMsg msg) {
        // Messages flagged isBelongToMe are skipped, so only messages from others update the
        // notification.
        if ((msg != null) && (!msg.isBelongToMe))
            this.main.handler.post(new MsgNotifyTask(this));
    }
}
