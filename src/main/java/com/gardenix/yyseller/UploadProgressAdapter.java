/*
 * Adapts cumulative byte counts from the counting stream to the caller's progress listener as
 * (total, written) ints; a null listener makes it a no-op.
 */
package com.gardenix.yyseller;

class UploadProgressAdapter implements ByteCountListener {
	final HttpUploader uploader;
	private final DemoPage.HttpProgressListener stat_listener;
	private final long total_len;
	UploadProgressAdapter(HttpUploader httpuploader,
			DemoPage.HttpProgressListener httpprogresslistener, long total_len){
		uploader=httpuploader;
		stat_listener=httpprogresslistener;
		this.total_len=total_len;
	}
	public void onBytesWritten(long count) {
		if (stat_listener != null) {
			stat_listener.onWriteProgress((int) total_len, (int) count);
		}
	}
}
