package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;

/**
 * Sends download callbacks to the main thread for the request's listener.
 */
class ThumbDownloadListener implements MQTTChat.OnDownloadListener {
	final ThumbLoadTask task;
	private final ImageLoadRequest request;
	
	ThumbDownloadListener(ThumbLoadTask task, ImageLoadRequest request) {
		this.task = task;
		this.request = request;
	}

	@Override
	public void onFinish(String path) {
		task.loader.mainHandler.post(new ThumbProgressFinishTask(this, request));
	}

	@Override
	public void onProgress(String path, int current, int total) {
		task.loader.mainHandler.post(new ThumbProgressTask(this, request, current, total));
	}

}
