/*
 * Runs on the thread started by RefundConfirmClickListener and sends the agree-refund request with
 * the reason. It then posts the reply to RefundResultTask on the page handler, together with the
 * dialog that task dismisses.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;

class RefundRequestTask implements Runnable{
	final RefundConfirmClickListener task;
	private final String reason;
	private final AlertDialog dialog;

	RefundRequestTask(RefundConfirmClickListener task,String reason,AlertDialog dialog){
		this.task=task;
		this.reason=reason;
		this.dialog=dialog;
	}

	@Override
	public void run() {
		PageDataInfo.RefundResultMessage mgs = task.page.requestAgreeRefund(reason);
		task.page.handler.post(new RefundResultTask(this,mgs,dialog));
	}
}
