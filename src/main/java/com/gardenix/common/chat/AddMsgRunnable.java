/*
 * Appends one message to the chat page's list, tracks photo messages separately and refreshes the
 * adapter.
 */
package com.gardenix.common.chat;

import android.text.TextUtils;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class AddMsgRunnable implements Runnable {
    final ChatPage chatPage;
    private final MQTTChatMsg msg;

    AddMsgRunnable(ChatPage page, MQTTChatMsg msg) {
        this.chatPage = page;
        this.msg = msg;
    }

    public void run() {
        this.chatPage.addTimeMark(this.msg);
        this.chatPage.messages.add(this.msg);
        // Only messages with a non-empty image and mediaType "photo" go into photoMsgs, and
        // mediaType must be non-null here.
        if(!TextUtils.isEmpty(this.msg.image) && this.msg.mediaType.equals("photo")) {
            this.chatPage.photoMsgs.add(this.msg);
        }

        this.chatPage.adapter.notifyDataSetChanged();
    }
}
