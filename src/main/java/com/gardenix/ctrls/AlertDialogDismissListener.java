/*
 * Forwards a dismiss event to the AlertDialog's dismissListener, read when the event fires rather
 * than at construction; a null listener is skipped.
 */
package com.gardenix.ctrls;

import android.content.DialogInterface;

class AlertDialogDismissListener implements DialogInterface.OnDismissListener {
    final AlertDialog dialog;

    AlertDialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(dialog);
        }
    }
}
