/*
 * Reports the result of a profession submit on the handler thread. The progress bar is hidden in
 * every case, a non-empty server message is shown as a toast, and a null result shows a fixed
 * network-failure toast.
 */
package com.gardenix.index;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class ProfessionSubmitResultTask implements Runnable {
	private final PageDataInfo.ResultMessage message;
	final ProfessionSubmitTask task;
	
	ProfessionSubmitResultTask(ProfessionSubmitTask task, PageDataInfo.ResultMessage message){
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		task.page.progressBar.setVisibility(View.GONE);
		if (message != null) {
			// A result whose message is null or empty shows nothing.
			if (message.msg != null && message.msg.length() > 0) {
				Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(task.page.getContext(), "设置失败,请检查网络连接状况", Toast.LENGTH_SHORT).show();
		}
	}
}
