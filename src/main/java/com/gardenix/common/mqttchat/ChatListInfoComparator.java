package com.gardenix.common.mqttchat;

import java.util.Comparator;

/**
 * This sorts chats newest first, and entries without a last message go last.
 */
class ChatListInfoComparator implements Comparator {
	public int compareByTime(final MQTTChatMsgDb.ChatListInfo a, final MQTTChatMsgDb.ChatListInfo b) {
		// When a.lastMsg is null the result is 1, unless b is also null, in which case the two
		// empty entries compare as equal.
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
		} else if (b.lastMsg == null) {
			ret = 0;
		}
		return ret;
	}
	
	@Override
	public int compare(Object a, Object b) {
		return compareByTime((MQTTChatMsgDb.ChatListInfo)a, (MQTTChatMsgDb.ChatListInfo)b);
	}
}
