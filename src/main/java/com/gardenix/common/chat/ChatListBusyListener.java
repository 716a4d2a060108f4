/*
 * Follows the list's busy state. While busy it pauses icon loading on the page's cachedHelper;
 * when idle it refreshes the visible icons, creating the loader first if none exists.
 */
package com.gardenix.common.chat;

import com.gardenix.ctrls.SwipeMenuListView.OnBusyListener;

// 列表忙碌时暂停头像加载，空闲时刷新可见项头像
class ChatListBusyListener implements OnBusyListener {
	final ChatListPage page;

    ChatListBusyListener(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void OnBusy(boolean Busy) {
        // The flag is stored on the page before branching, so other code sees the current busy
        // state.
        this.page.hasPendingFlag = Busy;
        if (this.page.hasPendingFlag) {
            if (this.page.cachedHelper != null) {
                this.page.cachedHelper.pauseLoading();
            }
        } else if (this.page.cachedHelper == null) {
            this.page.cachedHelper = new ChatListIconLoader(this.page);
            this.page.cachedHelper.refreshVisibleIcons();
        } else {
            this.page.cachedHelper.refreshVisibleIcons();
        }
    }
}
