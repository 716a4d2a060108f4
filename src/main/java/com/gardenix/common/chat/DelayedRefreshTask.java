/*
 * Runs after a delay to refresh visible avatars, creating the page's icon loader if it does not
 * exist yet.
 */
package com.gardenix.common.chat;

// 延迟刷新可见项头像
class DelayedRefreshTask implements Runnable {
    final LoadChatListTask loadTask;

    DelayedRefreshTask(LoadChatListTask task) {
        this.loadTask = task;
    }

    @Override
    public void run() {
        if (this.loadTask.page.cachedHelper == null) {
            this.loadTask.page.cachedHelper = new ChatListIconLoader(this.loadTask.page);
        }
        this.loadTask.page.cachedHelper.refreshVisibleIcons();
    }
}
