/*
 * On click, starts a new thread that runs RefundRequestTask with the stored reason and dialog. The
 * agree-refund request therefore runs off the click thread, and RefundResultTask dismisses the
 * dialog later.
 */
package com.gardenix.v100.deal;

import android.view.View;

import com.gardenix.ctrls.AlertDialog;

class RefundConfirmClickListener implements View.OnClickListener{
	final UnRefundListPage page;
	private final String reason;
	private final AlertDialog dialog;

	RefundConfirmClickListener(UnRefundListPage page,String reason,AlertDialog dialog){
		this.page=page;
		this.reason=reason;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		new Thread(new RefundRequestTask(this,reason,dialog)).start();
	}
}
