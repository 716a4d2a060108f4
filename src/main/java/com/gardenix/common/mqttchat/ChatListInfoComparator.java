package com.gardenix.common.mqttchat;

import java.util.Comparator;

/**
 * This sorts chats newest first, and entries without a last message go last.
 */
class ChatListInfoComparator implements Comparator {
	public int compareByTime(final MQTTChatMsgDb.ChatListInfo a, final MQTTChatMsgDb.ChatListInfo b) {
		// When a.lastMsg is null the result is always 1, even if b is also null, so two empty
		// entries never compare as equal.
		int ret = 1;
		if (a.lastMsg != null) {
			if (b.lastMsg == null) {
				ret = -1;
			} else if (a.lastMsg.time == b.lastMsg.time) {
				ret = 0;
			} else if (a.lastMsg.time < b.lastMsg.time) {
				ret = 1;
			} else {
				ret = -1;
			}
		}
		return ret;
	}
	
	@Override
	public int compare(Object a, Object b) {
		return compareByTime((MQTTChatMsgDb.ChatListInfo)a, (MQTTChatMsgDb.ChatListInfo)b);
	}
}
