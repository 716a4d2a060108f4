/*
 * Applies a send result to the chat list on the page's handler. Among the rows now on screen it
 * finds the row for the sent message, stores the message status (1 for sent, 0 for failed) and
 * switches that row to the normal or failed state.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.yyseller.PLog;

class SendResultRunnable implements Runnable {
    final MsgSendListener listener;
    private final MQTTChatMsg msg;
    private final boolean success;

    SendResultRunnable(MsgSendListener listener1, MQTTChatMsg msg1, boolean success) {
        this.listener = listener1;
        this.msg = msg1;
        this.success = success;
    }

    public void run() {
        int children = this.listener.chatPage.listView.getChildCount();

        // Only visible rows are checked, and the stored status changes only when the message's row
        // is among them.
        for(int i = 0; i < children; ++i) {
            View childAt = this.listener.chatPage.listView.getChildAt(i);
            if(childAt instanceof ChatPage.BaseAction) {
                MQTTChatMsg items = ((ChatPage.BaseAction)childAt).getItemInfo();
                // Rows with no message and results with no id are skipped.
                if(items != null && this.msg != null && this.msg.id != null && this.msg.id.equals(items.id)) {
                    ChatPage.BaseAction baseAct = (ChatPage.BaseAction)childAt;
                    if(!this.success) {
                        this.listener.chatPage.updateMsgStatus(this.msg.id, 0);
                        PLog.out("");
                        baseAct.setMessageState(ChatPage.MessageState.SEND_FAIL);
                    } else {
                        this.listener.chatPage.updateMsgStatus(this.msg.id, 1);
                        PLog.out("");
                        baseAct.setMessageState(ChatPage.MessageState.NORMAL);
                    }
                }
            }
        }
    }
}
