/*
 * Forwards a click on the delete dialog to its callback's onClickDelet, and ignores the click when
 * no callback is set.
 */
package com.gardenix.common.chat;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final com.gardenix.common.chat.ChatListPage.DeletDialog dialog;

    DeleteClickListener(com.gardenix.common.chat.ChatListPage.DeletDialog deletDialog) {
        dialog = deletDialog;


    }

    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onClickDelet();
        }
    }
}
