/*
 * OK-button listener for the update-failure alert; its click does nothing beyond the dialog's own
 * dismissal.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

class UpdateFailedDismissListener implements DialogInterface.OnClickListener {
    final UpdateCheckListener owner;

    UpdateFailedDismissListener(UpdateCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
