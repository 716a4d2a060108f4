/*
 * Runs on the main thread after a successful upload: it shows a short toast and closes the
 * helper's popup page.
 */
package com.gardenix.v110.edit;

import android.widget.Toast;

import com.gardenix.yyseller.Main;

class UploadSucceededRunnable implements Runnable {
	final UploadRunnable task;
	
	UploadSucceededRunnable(UploadRunnable task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		Toast.makeText(task.helper.hostContext, "上传成功！", Toast.LENGTH_SHORT).show();
		Main.getInstance_2().closePopupPage(task.helper);
	}
}
