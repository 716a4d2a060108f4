/*
 * Turns upload write progress into a percentage for the upload helper's main handler, and ignores
 * read progress.
 */
package com.gardenix.v110.edit;

import com.gardenix.utils.HttpExecutor;

class UploadProgressListener implements HttpExecutor.HttpProgressListener
{
	final ImageUploadHelper helper;
	
	UploadProgressListener( ImageUploadHelper helper ) {
		this.helper = helper;
	}
	
	public void onReadProgress(int arg0, int arg1) {
		
	}
	
	public void onWriteProgress(int total, int current) {
		// For example, 512 of 2048 bytes written gives 25; integer division rounds down.
		final int percent = current*100/total;
		helper.mainHandler.post(new UploadProgressRunnable(this, percent));
	}
}
