/*
 * Resets the chat page after the settings page clears the history: it drops the cached history
 * array, empties the shown list and refreshes it.
 */
package com.gardenix.common.chat;

import com.gardenix.common.chat.ChatSettingPage.OnClearHistoryListener;

class ClearHistoryListener implements OnClearHistoryListener {
    final ChatPage chatPage;

    ClearHistoryListener(ChatPage page) {
        this.chatPage = page;
    }

    public void OnClearHistory() {
        this.chatPage.historyMsgs = null;
        this.chatPage.messages.clear();
        this.chatPage.adapter.notifyDataSetChanged();
    }
}
