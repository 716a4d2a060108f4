/*
 * Refreshes the visible avatars after a batch user update, creating the page's icon loader first
 * if it is missing.
 */
package com.gardenix.common.chat;

// 用户信息更新后刷新可见项头像
class UserInfoRefreshTask implements Runnable {
    final  UpdateUserInfosTask updateTask;

    UserInfoRefreshTask(UpdateUserInfosTask task) {
        this.updateTask = task;
    }

    @Override
    public void run() {
        // The loader is created lazily, in the same way as in the busy listener and the delayed
        // refresh.
        if (this.updateTask.page.cachedHelper == null) {
        	 this.updateTask.page.cachedHelper = new ChatListIconLoader(this.updateTask.page);
        }
         this.updateTask.page.cachedHelper.refreshVisibleIcons();
    }
}
