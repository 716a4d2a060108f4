/*
 * Uploads the given paths through the helper's uploadPhotos, reporting to its progress listener.
 * It then posts a success or failure runnable to the main handler, and dismisses and clears the
 * progress dialog.
 */
package com.gardenix.v110.edit;

/**
 * 上传图片到服务器
 *
 */
class UploadRunnable implements Runnable {
	final ImageUploadHelper helper;
	private final String[] paths;
	
	UploadRunnable(ImageUploadHelper helper, String[] paths) {
		this.helper = helper;
		this.paths = paths;
	}
	
	@Override
	public void run() {
		boolean isSucceeded = helper.uploadPhotos(paths, helper.progressListener);
		if (!isSucceeded) {
			// Toasts and closing the popup run on the main handler, not on this thread.
			helper.mainHandler.post(new UploadFailedRunnable(this));
		} else {
			helper.mainHandler.post(new UploadSucceededRunnable(this));
		}
		if (helper.progressDialog != null) {
			helper.progressDialog.dismiss();
			// Nulling the dialog makes later UploadProgressRunnable posts skip the message update.
			helper.progressDialog = null;
		}
	}
}
