/*
 * Updates the progress dialog's message with the upload percent, capped at 99, so 100 shows as
 * 99%. It does nothing once the dialog has been cleared.
 */
package com.gardenix.v110.edit;

class UploadProgressRunnable implements Runnable {
	final UploadProgressListener task;
	private final int progress;
	
	UploadProgressRunnable(UploadProgressListener task, int progress) {
		this.task = task;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		// UploadRunnable sets the dialog to null after the upload, so late updates are skipped.
		if (task.helper.progressDialog != null) {
			task.helper.progressDialog.setMessage(
                    "图片上传中..." + (progress > 99 ? 99 : progress) + "%");
		}
	}
}
