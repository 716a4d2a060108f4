/*
 * Runs on the page's handler with a freshly loaded chat list. It sorts the list, copies it into
 * the page, redraws and starts loading user info. It then shows the reply tip only if the newest
 * entry is a type 2 message in status 3 that is more than 600 seconds old.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

import java.util.Collections;
import java.util.List;

// 排序并展示会话列表；最新一条为超过 600 秒仍未读的 type 2 消息时显示回复提示
class ChatListUpdateTask implements Runnable {
    final LoadChatListTask loadTask;
	private final List chatList;

    ChatListUpdateTask(LoadChatListTask task, List chatList) {
        this.loadTask = task;
        this.chatList = chatList;
    }

    @Override
    public void run() {
        // With no adapter, or a null or empty list, the page and the tip bar are left untouched.
        if (this.loadTask.page.adapter != null && this.chatList != null && this.chatList.size() > 0) {
            // ChatListInfo itself serves as the Comparator, so index 0 after sorting is the entry
            // treated as newest.
            Collections.sort(this.chatList, new ChatListInfo());
            this.loadTask.page.chatList.clear();
            this.loadTask.page.chatList.addAll(this.chatList);
            this.loadTask.page.adapter.notifyDataSetChanged();
            this.loadTask.page.loadUnknownUsers(this.chatList);
            if (this.loadTask.page.chatList != null && this.loadTask.page.chatList.size() > 0) {
                MQTTChatMsg lastMsg = ((ChatListInfo) this.loadTask.page.chatList.get(0)).lastMsg;
                // The tip is considered only for a type 2 last message whose user id is longer
                // than 5 characters. Otherwise execution falls through to hide the tip.
                if (lastMsg != null && lastMsg.user != null && lastMsg.user.id != null && lastMsg.user.id.length() > 5 && 2 == lastMsg.type) {
                	boolean isoverhours_unread;
                    // time is in seconds. If now is 10000 and time is 9300, the age is 700, which
                    // is over 600, so status 3 shows the tip; an age of 600 or a different status
                    // hides it.
                    if (((System.currentTimeMillis() / 1000) - lastMsg.time <= 600 || 3 != lastMsg.status)) {
                        isoverhours_unread = false;
                    } else {
                        isoverhours_unread = true;
                    }
                    this.loadTask.page.replyTipsBar.setTipsShown(isoverhours_unread);
                    // Returns here so that the hide call below does not undo the decision just
                    // made.
                    return;
                }
                this.loadTask.page.replyTipsBar.setTipsShown(false);
            }
        }
    }
}
