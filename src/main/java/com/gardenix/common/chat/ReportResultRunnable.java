/*
 * Main-thread step after a report submit. It dismisses the progress dialog unless the activity is
 * finishing, closes the report page only on success, and then shows a toast whose text depends on
 * success.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.yyseller.Main;

class ReportResultRunnable implements Runnable {
	private final boolean success;
	final ReportSubmitTask task;
	ReportResultRunnable(final ReportSubmitTask task, boolean success){
		this.task = task;
		this.success = success;
	}
	@Override
	public void run() {
		// The isFinishing check keeps the dismiss from running against an activity that is already
		// closing.
		if (task.page.progressDialog != null && !((Activity)task.page.getContext()).isFinishing()) {
			task.page.progressDialog.dismiss();
		}
		if (success) {
			Main.getInstance_2().closePopupPage(task.page);
		}
		Toast.makeText(task.page.getContext(), success ? "举报成功": "举报失败", Toast.LENGTH_SHORT).show();
	}
	
}
