/*
 * Adds bottom padding to the chat list once the user scrolls near its end, and removes it
 * elsewhere.
 */
package com.gardenix.common.chat;

import android.widget.AbsListView;

import com.gardenix.utils.Utils;

// 列表滚动监听：滚到末尾时给列表留出底部间距
class ChatListScrollListener implements AbsListView.OnScrollListener {
	final ChatListPage page;

    ChatListScrollListener(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // If total is 20, first is 12 and visible is 8, then 20 − 12 = 8 is not greater than 8, so
        // the 98-unit padding applies. With first 5, 15 is greater than 8 and the padding is 0.
        if (totalItemCount < visibleItemCount || (totalItemCount - firstVisibleItem) > visibleItemCount) {
            this.page.listView.setPadding(0, 0, 0, 0);
        } else {
            this.page.listView.setPadding(0, 0, 0, Utils.getRealPixel2(98));
        }
    }
}
