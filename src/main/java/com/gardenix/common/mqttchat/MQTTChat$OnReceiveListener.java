package com.gardenix.common.mqttchat;

/**
 * History arrives as an array, live messages one at a time.
 */
public interface MQTTChat$OnReceiveListener
{
	public abstract void onReceivedHistoryMsg(MQTTChatMsg[] msgs);

	public abstract void onReceivedMsg(MQTTChatMsg msg);
}
