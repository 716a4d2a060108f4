/*
 * Routes clicks on a BottomDialog's title and cancel views: each one closes the dialog, then
 * reports ok or cancel to its chooseListener, and a click does nothing when no listener is set.
 */
package com.gardenix.common.chat;

import android.view.View;

class BottomDialogClickListener implements View.OnClickListener {
    final BottomDialog dialog;

    BottomDialogClickListener(BottomDialog dialog1) {
        dialog = dialog1;


    }

    public void onClick(View view) {
        if (view == dialog.titleView) {
            if (dialog.chooseListener != null) {
                // Dismissing first means the listener runs with the dialog already closed.
                dialog.dissmiss();
                dialog.chooseListener.onChooseOk();
            }
        } else if (view == dialog.cancelView && dialog.chooseListener != null) {
            dialog.dissmiss();
            dialog.chooseListener.onChooseCancel();
        }

    }
}
