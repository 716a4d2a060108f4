/*
 * Receives send callbacks for outgoing messages and posts UI updates to the chat page's handler:
 * row progress while bytes are still being written, and a status update when the send finishes.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class MsgSendListener implements MessageManager.SendMsgListener {
    final ChatPage chatPage;

    MsgSendListener(ChatPage page) {
        this.chatPage = page;
    }

    public void finish(MQTTChatMsg msg, boolean success) {
        // Drops the cached upload percentage for this message before its final state is shown.
        this.chatPage.cacheMap.remove(msg.id);
        this.chatPage.handler.postRunnable(new SendResultRunnable(this, msg, success));
    }

    public void onReadProgress(MQTTChatMsg msg, int total, int progress) {
    }

    public void onWriteProgress(MQTTChatMsg msg, int total, int progress) {
        // No update is posted once progress reaches total, e.g. 2048 of 2048, because finish
        // covers the end.
        if(total > progress) {
            this.chatPage.handler.postRunnable(new WriteProgressRunnable(this, progress, total, msg));
        }

    }
}
