/*
 * Dialog button listener whose click does nothing, so pressing the button only triggers the
 * dialog's own dismissal.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final SettingPage page;

    DialogCancelListener(SettingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
