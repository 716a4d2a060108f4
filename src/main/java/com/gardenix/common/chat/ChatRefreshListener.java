package com.gardenix.common.chat;

/**
 * On pull-to-refresh, older history comes from the server or the local store, depending on
 * page.historyEnd.
 */
class ChatRefreshListener implements PullToRefreshListView.PullToRefreshListener {
    final ChatPage page;

    ChatRefreshListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void needToRefresh() {
        if (page.historyEnd) {
            page.getHistoryFromServer();
        } else {
            page.getHistoryFromLocal();
        }
    }
}
