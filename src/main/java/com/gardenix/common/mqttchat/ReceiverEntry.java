/*
 * Pairs a receive listener with the topic it filters on, and a null topic matches every message.
 */
package com.gardenix.common.mqttchat;

class ReceiverEntry {
	final MQTTChat chat;
	
	ReceiverEntry(MQTTChat c) {
		chat = c;
	}
	
	public MQTTChat.OnReceiveListener listener;
	public String topic;
}
