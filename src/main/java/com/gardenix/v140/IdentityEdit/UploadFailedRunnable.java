/*
 * Main-thread outcome of a failed upload: shows a short failure toast, then closes the upload page
 * through Main's popup handling.
 */
package com.gardenix.v140.IdentityEdit;

import android.widget.Toast;

import com.gardenix.yyseller.Main;

class UploadFailedRunnable implements Runnable {
	final ImageUploadTask task;
	
	UploadFailedRunnable(ImageUploadTask owner) {
		this.task = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(task.page.context, "上传失败！", Toast.LENGTH_SHORT).show();
		Main.getInstance().closePopupPage(task.page);
	}
}
