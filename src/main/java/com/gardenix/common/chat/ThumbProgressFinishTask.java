/*
 * Run on the loader's main handler, this tells the request's listener that the thumbnail download
 * for its message finished.
 */
package com.gardenix.common.chat;

class ThumbProgressFinishTask implements Runnable {
	private final ImageLoadRequest request;
	final ThumbDownloadListener listener;
	
	ThumbProgressFinishTask(ThumbDownloadListener listener, ImageLoadRequest request) {
		this.listener = listener;
		this.request = request;
	}
	
	@Override
	public void run() {
		request.listener.onProgressFinish(request.msg);
	}
}
