/*
 * Handles an agree-refund reply on the page handler. Code 1 broadcasts AGREE_REFUND_FINISH, which
 * RefundFinishEventListener answers with a reload, and opens any returned link.
 */
package com.gardenix.v100.deal;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.Main;

import java.util.HashMap;

class RefundResultTask implements Runnable{
	final RefundRequestTask task;
	private final PageDataInfo.RefundResultMessage message;
	private final AlertDialog dialog;

	RefundResultTask(RefundRequestTask task, PageDataInfo.RefundResultMessage message,AlertDialog dialog){
		this.task=task;
		this.message=message;
		this.dialog=dialog;
	}

	@Override
	public void run() {
		if (message != null) {
			if(message.code == 1){
				Event.sendEvent(EventId.AGREE_REFUND_FINISH, new HashMap());
				if(message.mLink != null){
					Main.getInstance().openLink(message.mLink);
				}
			}
			// A non-empty server message is toasted whatever the code is.
			if(message.msg != null && message.msg.length() > 0){
				Toast.makeText(task.task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
			}
		}

		// The dialog is dismissed on every path, including when the reply is null.
		dialog.dismiss();
	}
}
