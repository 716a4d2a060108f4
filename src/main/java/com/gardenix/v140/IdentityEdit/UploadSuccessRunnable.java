/*
 * Main-thread outcome of a successful upload: shows a short success toast, then closes the upload
 * page through Main's popup handling.
 */
package com.gardenix.v140.IdentityEdit;

import android.widget.Toast;

import com.gardenix.yyseller.Main;

class UploadSuccessRunnable implements Runnable {
	final ImageUploadTask task;
	
	UploadSuccessRunnable(ImageUploadTask owner) {
		this.task = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(task.page.context, "上传成功！", Toast.LENGTH_SHORT).show();
		Main.getInstance().closePopupPage(task.page);
	}
}
