/*
 * Pairs a chat message with the listener that ThumbLoadTask notifies of its thumbnail's progress
 * and finished bitmap.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class ImageLoadRequest {
	public MQTTChatMsg msg;
	public FileLoader.ImageLoadListener listener;
	final FileLoader loader;
	
	public ImageLoadRequest(FileLoader loader, MQTTChatMsg msg, FileLoader.ImageLoadListener listener) {
		this.loader = loader;
		this.msg = msg;
		this.listener = listener;
	}
}
