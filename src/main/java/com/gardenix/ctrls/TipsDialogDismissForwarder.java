/*
 * Relays the dialog's dismiss event to the tips dialog's dismissListener. The field is read at
 * dismiss time, so a listener set later still gets the event, and null means nothing happens.
 */
package com.gardenix.ctrls;

import android.content.DialogInterface;

class TipsDialogDismissForwarder implements DialogInterface.OnDismissListener {
    final AlertBtmChooseHasTipsDialog dialog;
    TipsDialogDismissForwarder(AlertBtmChooseHasTipsDialog alertBtmChooseHasTipsDialog) { this.dialog = alertBtmChooseHasTipsDialog; }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(dialog);
        }
    }
}
