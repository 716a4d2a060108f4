/*
 * On a long press of a message's text, asks the chat page to show a copy popup at the last touch
 * point recorded by TouchPositionListener.
 */
package com.gardenix.common.chat;

import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener {
    final ChatMessageItem itemView;

    CopyLongClickListener(ChatMessageItem itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onLongClick(View v) {
        this.itemView.chatPage.showPopup(this.itemView.contentText, this.itemView.contentText.getText(), "复制", 1, (int) this.itemView.touchX, (int) this.itemView.touchY);
        // Returns false, so the long press is reported as not handled.
        return false;
    }
}
