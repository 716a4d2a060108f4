/*
 * Closes the QR code dialog through Main's popup handling; the dialog uses one instance for both
 * backdrop taps and its close button.
 */
package com.gardenix.v100.ticketlist;

import android.view.View;

import com.gardenix.yyseller.Main;

class CloseClickListener implements View.OnClickListener {
	final ShowQRCodeDialog dialog;

	CloseClickListener(ShowQRCodeDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		Main.getInstance().closePopupPage(dialog);
	}
}
