/*
 * Carries one download progress report, current of total, to the request's listener for its
 * message. ThumbDownloadListener posts one report per progress callback to the loader's main
 * handler.
 */
package com.gardenix.common.chat;

class ThumbProgressTask implements Runnable {
	private final int current;
	private final int total;
	private final ImageLoadRequest request;
	final ThumbDownloadListener listener;
	
	ThumbProgressTask(ThumbDownloadListener listener, ImageLoadRequest request, int current, int total) {
		this.listener = listener;
		this.request = request;
		this.current = current;
		this.total = total;
	}
	
	@Override
	public void run() {
		request.listener.onProgress(request.msg, current, total);
	}
}
