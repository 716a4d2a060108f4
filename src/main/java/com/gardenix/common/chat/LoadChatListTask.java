/*
 * Reads the logged-in user's chat list from the local database off the UI thread. It posts a
 * sort-and-display task, triggers a history update, and schedules an avatar refresh 200 ms later.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.Configure;

import java.util.Arrays;
import java.util.List;

// 从本地数据库加载会话列表，随后更新历史记录并延迟刷新头像
class LoadChatListTask implements Runnable {
	final ChatListPage page;

    LoadChatListTask(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        ChatListInfo[] clist = MQTTChatMsgDb.getChatList(Utils.buildDbDir(Configure.getLoginUid()));
        // A null result posts nothing and skips the history update as well.
        if (clist != null) {
            List<ChatListInfo> clist_list = Arrays.asList(clist);
            // The list is handed to the handler because views may only be touched on its thread.
            this.page.handler.postRunnable(new ChatListUpdateTask(this, clist_list));
            this.page.updateHistory();
            // The refresh is delayed so it runs after the list update posted above has been drawn.
            this.page.handler.postDelayedRunnable(new DelayedRefreshTask(this), 200);
        }
    }
}
