/*
 * Copies each chat's pending message from AppInfo, looked up by the chat user's id, into its
 * ChatListInfo, then has the page's adapter redraw. PendingMsgUpdater posts it to the page
 * handler.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.yyseller.AppInfo;

import java.util.ArrayList;

class ChatListNotifyTask implements Runnable {
    final PendingMsgUpdater refreshTask;

    ChatListNotifyTask(PendingMsgUpdater refreshTask1) {
        refreshTask = refreshTask1;
    }

    public void run() {
        // A null or empty list skips the copy but still triggers the redraw.
        if (refreshTask.page.chatList != null && refreshTask.page.chatList.size() > 0) {
            for (ChatListInfo info : (ArrayList<ChatListInfo>) refreshTask.page.chatList) {
                info.mPendingMsgInfo = AppInfo.getPendingMsg(info.user.id);
            }
        }
        refreshTask.page.adapter.notifyDataSetChanged();
    }
}
