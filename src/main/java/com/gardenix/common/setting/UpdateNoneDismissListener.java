/*
 * OK-button listener for the no-update alert; its click does nothing beyond the dialog's own
 * dismissal.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

class UpdateNoneDismissListener implements DialogInterface.OnClickListener {
    final UpdateCheckListener owner;

    UpdateNoneDismissListener(UpdateCheckListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
