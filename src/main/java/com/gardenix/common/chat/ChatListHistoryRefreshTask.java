/*
 * Runs on the page's handler after a history merge. It swaps the page's chatList for the merged
 * list, redraws, then loads user info for the new chats.
 */
package com.gardenix.common.chat;

import java.util.List;

// 用合并后的会话列表刷新界面，并加载新会话的用户信息
class ChatListHistoryRefreshTask implements Runnable {
    final LoadMsgHistoryTask historyTask;
	private final List chatList;

    ChatListHistoryRefreshTask(LoadMsgHistoryTask task, List chatList) {
        this.historyTask = task;
        this.chatList = chatList;
    }

    @Override
    public void run() {
        // The list is replaced in place, so the adapter keeps the same list object.
        this.historyTask.page.chatList.clear();
        this.historyTask.page.chatList.addAll(this.chatList);
        if (this.historyTask.page.adapter != null) {
            this.historyTask.page.adapter.notifyDataSetChanged();
        }
        // Only the entries collected by the history task in pendingUsers are passed, not the whole
        // list.
        this.historyTask.page.loadUnknownUsers(this.historyTask.page.pendingUsers);
    }
}
