/*
 * Switches the input area to the emoji panel: it shows the emoji page, closes the more-options
 * list and shows the keyboard button in place of the voice toggle.
 */
package com.gardenix.common.chat;

import android.view.View;

class ShowInputRunnable implements Runnable {
    final ChatPage chatPage;

    ShowInputRunnable(ChatPage page) {
        this.chatPage = page;
    }

    public void run() {
        this.chatPage.emojiPage.setVisibility(View.VISIBLE);
        this.chatPage.toggleMoreList(false);
        this.chatPage.keyboardSwitchButton.setVisibility(View.VISIBLE);
        this.chatPage.voiceToggleButton.setVisibility(View.GONE);
    }
}
