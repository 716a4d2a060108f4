/*
 * Feeds incoming chat messages into the page. Each message gets status 2, is appended to the list
 * and is stored through the page. A live message that arrives while the page is paused also
 * refreshes the app's message notification.
 */
package com.gardenix.common.chat;

import android.text.TextUtils;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.yyseller.Main;

class ChatMsgReceiveListener implements OnReceiveListener {
    final ChatPage page;

    ChatMsgReceiveListener(ChatPage page) {
        super();
        this.page = page;
    }

    public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
        // A null or empty history batch appends and saves nothing.
        if(msgs != null && msgs.length > 0) {
            int i;
            for(i = 0; i < msgs.length; ++i) {
                msgs[i].status = 2;
                // Messages that carry a sound are not saved here; they go to fileLoader.loadSound
                // with the chat database folder instead.
                if(TextUtils.isEmpty(msgs[i].sound)) {
                    this.page.saveMsg(msgs[i]);
                }
                else {
                    this.page.fileLoader.loadSound(msgs[i], MQTTChat.getInstance().getDBDir());
                }
            }

            this.page.appendMsgs(msgs);
        }
    }

    public void onReceivedMsg(MQTTChatMsg msg) {
        msg.status = 2;
        this.page.appendMsgs(new MQTTChatMsg[]{msg});
        this.page.saveMsg(msg);
        if(this.page.pausedFlag) {
            Main.getMainInstance().updateMsgNotification();
        }
    }
}
