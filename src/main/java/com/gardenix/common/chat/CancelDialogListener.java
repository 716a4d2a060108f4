/*
 * Handles the cancel button of the clear-history dialog; it does nothing itself, so a click only
 * closes the dialog.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ChatSettingClickListener owner;

    CancelDialogListener(ChatSettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
