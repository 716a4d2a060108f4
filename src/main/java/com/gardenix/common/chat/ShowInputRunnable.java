package com.gardenix.common.chat;

import android.view.View;

class ShowInputRunnable implements Runnable {
    final ChatPage chatPage;

    ShowInputRunnable(ChatPage page) {
        this.chatPage = page;
    }

    public void run() {
        this.chatPage.menuPanel.setVisibility(View.VISIBLE);
        this.chatPage.switchInputMode(false);
        this.chatPage.voiceInputView.setVisibility(View.VISIBLE);
        this.chatPage.textInputView.setVisibility(View.GONE);
    }
}
