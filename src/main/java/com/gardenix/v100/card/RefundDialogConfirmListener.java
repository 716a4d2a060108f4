/*
 * Positive-button handler for the refund confirm dialog. It reaches the page through the owning
 * click listener and calls submitRefund.
 */
package com.gardenix.v100.card;

import android.view.View;
import android.view.View.OnClickListener;

class RefundDialogConfirmListener implements OnClickListener {
	final RefundDetailClickListener owner;
	
	RefundDialogConfirmListener(RefundDetailClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.page.submitRefund();
	}
}
