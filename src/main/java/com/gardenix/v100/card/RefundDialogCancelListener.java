/*
 * Click handler for the refund dialog's cancel button. Its onClick body is empty, so cancelling
 * triggers no page action.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.view.View.OnClickListener;

class RefundDialogCancelListener implements OnClickListener {
	final RefundDetailClickListener owner;
	
	RefundDialogCancelListener(RefundDetailClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
