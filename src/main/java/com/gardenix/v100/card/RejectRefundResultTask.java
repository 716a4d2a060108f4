/*
 * Handles the server reply to the request posted by RejectRefundTask. It first dismisses any
 * progress dialog. On code 1 it broadcasts AGREE_REFUND_FINISH with an empty map and reloads the
 * page.
 */
package com.gardenix.v100.card;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

import java.util.HashMap;

class RejectRefundResultTask implements Runnable {
	final RejectRefundTask task;
	private final PageDataInfo.ResultMessage result;

	RejectRefundResultTask(RejectRefundTask task, PageDataInfo.ResultMessage result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		if (task.page.progressDialog != null)
			task.page.progressDialog.dismiss();
		if (result != null) {
			// Only code 1 counts as success. For any other code the server's msg is still toasted,
			// but no event is sent and the page does not reload.
			if (result.code == 1) {
				HashMap<String, Object> data = new HashMap<String, Object>();
				Event.sendEvent(EventId.AGREE_REFUND_FINISH, data);
				task.page.getPageData();
			}
			Toast.makeText(task.page.getContext(), result.msg, Toast.LENGTH_SHORT).show();
		} else {
			// A null result means no reply was parsed, and it is reported with a fixed
			// network-check toast.
			Toast.makeText(task.page.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
