package com.gardenix.common.chat;

import android.view.View;

class ShowTitleRunnable implements Runnable {
    final ChatPage chatPage;

    ShowTitleRunnable(ChatPage page) {
        this.chatPage = page;
    }

    public void run() {
        this.chatPage.emojiPanel.setVisibility(View.VISIBLE);
        this.chatPage.switchTitleMode(false);
    }
}
