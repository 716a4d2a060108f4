/*
 * Passes a dialog's dismiss event on to the owning AlertBtmChooseDialog's dismissListener, and
 * does nothing when no listener is set.
 */
package com.gardenix.ctrls;

import android.content.DialogInterface;

class DismissForwarder implements DialogInterface.OnDismissListener {
	final AlertBtmChooseDialog dialog;

	DismissForwarder(AlertBtmChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.dialog.dismissListener != null)
			this.dialog.dismissListener.onDismiss(dialog);
	}
}
