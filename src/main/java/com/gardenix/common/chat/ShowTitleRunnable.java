/*
 * Shows the more-options list and hides the emoji panel, so only one of the two is open.
 */
package com.gardenix.common.chat;

import android.view.View;

class ShowTitleRunnable implements Runnable {
    final ChatPage chatPage;

    ShowTitleRunnable(ChatPage page) {
        this.chatPage = page;
    }

    public void run() {
        this.chatPage.moreList.setVisibility(View.VISIBLE);
        this.chatPage.setEmojiVisible(false);
    }
}
