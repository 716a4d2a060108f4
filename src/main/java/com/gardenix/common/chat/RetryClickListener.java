/*
 * Retry handler for a failed message: shows the progress indicator at once, then asks the chat
 * page to send the same message again.
 */
package com.gardenix.common.chat;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ChatMessageItem itemView;

    RetryClickListener(ChatMessageItem itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        this.itemView.statusView.showProgress();
        this.itemView.chatPage.sendMsg(this.itemView.msg);
    }
}
