/*
 * Runs in the background: compresses and uploads the given image paths with the page's progress
 * listener, then posts the success or failure runnable to the main handler. It then dismisses and
 * forgets the progress dialog.
 */
package com.gardenix.v140.IdentityEdit;

class ImageUploadTask implements Runnable {
	private final String[] imagePaths;
	final IDCardImageUploadPage page;
	
	ImageUploadTask(IDCardImageUploadPage owner, String[] imageFiles) {
		this.page = owner;
		this.imagePaths = imageFiles;
	}
	
	public void run() {
		if(!page.compressAndUpload(imagePaths, page.progressListener)) {
			// The result is posted rather than run here because it shows a toast and closes the
			// page, which happen on the handler's thread.
			page.mainHandler.post(new UploadFailedRunnable(this));
		} else {
			page.mainHandler.post(new UploadSuccessRunnable(this));
		}
		
		if(page.progressDialog != null) {
			page.progressDialog.dismiss();
			page.progressDialog = null;
		}
		
	}
}
