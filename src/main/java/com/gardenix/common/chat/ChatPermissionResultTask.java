/*
 * Applies the result of a chat permission check on the page's handler. It closes the progress
 * dialog, then either opens the chat page for the friend's id when the check passed, or shows the
 * result's tips as a long toast when it did not.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Main;

class ChatPermissionResultTask implements Runnable {
	private final SortItemInfo info;
	private final ServiceUtils.ChatPermissionInfo permission;
	final ChatPermissionTask task;
	
	ChatPermissionResultTask(ChatPermissionTask task, ServiceUtils.ChatPermissionInfo permission, SortItemInfo info) {
		this.task = task;
		this.permission = permission;
		this.info = info;
	}
	
	public void run() {
		// Dismiss is skipped once the activity is finishing.
		if (task.page.progressDialog != null && !((Activity) task.page.getContext()).isFinishing()) {
			task.page.progressDialog.dismiss();
		}
		// A null result only closes the dialog.
		if (permission != null) {
			if (permission.isPass) {
				Main.getInstance_2().openChatPage(info.id, null);
			} else {
				if (permission.tips != null)
					Toast.makeText(task.page.getContext(), permission.tips, Toast.LENGTH_LONG).show();
			}
		}
	}
}
