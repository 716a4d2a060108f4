package com.gardenix.common.mqttchat;

import com.gardenix.common.serverapi.ServiceUtils$PendingMsgInfo;

import java.util.Comparator;

/**
 * Chat list entry that also acts as its own comparator, ordering by last message time.
 */
public class MQTTChatMsgDb$ChatListInfo implements Comparator<MQTTChatMsgDb$ChatListInfo>
{
  public MQTTChatMsg lastMsg;
  public MQTTChatUser user;
  public int unreadMsgCount = 0;
  public ServiceUtils$PendingMsgInfo mPendingMsgInfo;

  @Override
public int compare(MQTTChatMsgDb$ChatListInfo lhs, MQTTChatMsgDb$ChatListInfo rhs)
  {
    // Null entries, missing last messages and equal times all compare as equal, so such entries
    // keep no fixed order.
    if ((rhs == null) || (lhs == null) || (lhs.lastMsg == null) || (rhs.lastMsg == null) || (lhs.lastMsg.time == rhs.lastMsg.time))
      return 0;
    else if (lhs.lastMsg.time > rhs.lastMsg.time)
      return -1;
    return 1;
  }
}
