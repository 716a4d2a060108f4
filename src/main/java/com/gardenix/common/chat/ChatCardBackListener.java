/*
 * Handles clicks on the chat card page; only the back button reacts, and it passes the press to
 * the hosting Activity's back handling.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.view.View;

class ChatCardBackListener implements View.OnClickListener {
    final ChatCardPage page;

    ChatCardBackListener(ChatCardPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        }
    }
}
