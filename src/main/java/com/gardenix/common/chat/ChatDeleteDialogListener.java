/*
 * Handles the OK button of the blocked-contact alert that ChatPageClickListener shows; pressing it
 * only dismisses the dialog.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;

class ChatDeleteDialogListener implements DialogInterface.OnClickListener {

    final ChatPageClickListener parent;

    ChatDeleteDialogListener(ChatPageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
