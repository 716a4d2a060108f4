/*
 * Closes the chat page through Main when the dialog this listener is set on is dismissed, so the
 * page and the dialog close together.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;

import com.gardenix.yyseller.Main;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final ChatPage chatPage;

    PopupDismissListener(ChatPage page) {
        this.chatPage = page;
    }

    public void onDismiss(DialogInterface dialog) {
        Main.getInstance().closePopupPage(this.chatPage);
    }
}
