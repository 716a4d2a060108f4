/*
 * Applies a reject-refund reply on the page handler. Code 1 broadcasts REJECT_REFUND_FINISH, opens
 * any returned link, closes the popup page and updates the pending messages.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.Main;

class RejectRefundResultTask implements Runnable{
	final RejectRefundTask task;
	private final PageDataInfo.RefundResultMessage message;

	RejectRefundResultTask(RejectRefundTask task, PageDataInfo.RefundResultMessage message){
		this.task=task;
		this.message=message;
	}

	public void run() {
		if(message!=null){
			if(message.code==1){
				Event.sendEvent(EventId.REJECT_REFUND_FINISH);
				if(message.mLink!=null)
					Main.getInstance().openLink(message.mLink);
				Main.getInstance().closePopupPage(task.page);
				AppInfo.updatePendingMsg();
			}
			// msg is toasted for any non-null reply without a null or empty check. A null reply
			// shows a fixed failure text instead.
			Toast.makeText(task.page.getContext(),message.msg, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(task.page.getContext(),"提交失败", Toast.LENGTH_SHORT).show();
		}

		// The progress bar is hidden on every path.
		task.page.progressBar.setVisibility(View.GONE);
	}
}
