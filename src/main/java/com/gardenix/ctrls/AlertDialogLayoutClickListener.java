/*
 * Dispatches clicks on AlertDialogLayout's two cells: the matching listener runs first with the
 * layout as its view, and the owning dialog is then dismissed if dismissOnClick is set, so a
 * listener that clears the flag keeps the dialog open.
 */
package com.gardenix.ctrls;

import android.view.View;

class AlertDialogLayoutClickListener implements View.OnClickListener {
    final AlertDialogLayout layout;

    AlertDialogLayoutClickListener(AlertDialogLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (v == layout.confirmButton) {
            if (layout.confirmListener != null) {
                layout.confirmListener.onClick(layout);
            }

            if (layout.dismissOnClick)
                layout.dialog.dismiss();
        } else if (v == layout.cancelButton) {
            if (layout.cancelListener != null) {
                layout.cancelListener.onClick(layout);
            }

            if (layout.dismissOnClick)
                layout.dialog.dismiss();
        }
    }
}
