/*
 * Redraws the message list and then scrolls it.
 */
package com.gardenix.common.chat;

// 刷新列表并滚动到底部
class ListRefreshTask implements Runnable {
    final ChatCardRefreshTask holder;

    ListRefreshTask(ChatCardRefreshTask task) {
        this.holder = task;
    }

    @Override
    public void run() {
        this.holder.page.adapter.notifyDataSetChanged();
        this.holder.page.messageList.setSelectionFromTop(this.holder.page.messageList.getBottom(), 100);
    }
}
