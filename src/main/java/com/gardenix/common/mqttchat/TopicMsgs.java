/*
 * Holds a topic id together with an array of that topic's messages.
 */
package com.gardenix.common.mqttchat;

class TopicMsgs {
	public TopicMsgs(String id, MQTTChatMsg[] msgs) {
		topic = id;
		this.msgs = msgs;
	}
	
	public String topic;
	public MQTTChatMsg[] msgs;
}
