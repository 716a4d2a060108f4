/*
 * Forwards a dialog cancel to the choose listener's OnCancel. This way, cancelling the dialog
 * itself is reported the same way as tapping the cancel row. A null listener makes it a no-op.
 */
package com.gardenix.ctrls;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AlertBtmChooseDialog dialog;
    private final AlertBtmChooseDialog.OnItemChooseListener listener;
    DialogCancelListener(AlertBtmChooseDialog d, AlertBtmChooseDialog.OnItemChooseListener l) { this.dialog = d; this.listener = l; }
    @Override public void onCancel(DialogInterface d) {
        if (listener != null) listener.OnCancel();
    }
}
