/*
 * Relays a dialog cancel to the OnItemChooseListener captured at construction by calling its
 * OnCancel. A later change of listener is not seen, and a null listener makes the callback do
 * nothing.
 */
package com.gardenix.ctrls;

import android.content.DialogInterface;

class ChooseDialogCancelListener implements DialogInterface.OnCancelListener {
    final AlertBtmChooseHasTipsDialog dialog;
    private final AlertBtmChooseDialog.OnItemChooseListener listener;

    ChooseDialogCancelListener(AlertBtmChooseHasTipsDialog dialog, AlertBtmChooseDialog.OnItemChooseListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.listener != null)
            this.listener.OnCancel();
    }
}
