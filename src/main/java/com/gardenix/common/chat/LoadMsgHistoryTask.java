/*
 * Fetches the user's message history from the server. For each message whose sender has no chat on
 * the page yet, it builds a ChatListInfo, queues it in the page's pendingUsers and writes the
 * message to the local database. If anything new was found, it rereads the whole list from the
 * database, sorts it and posts ChatListHistoryRefreshTask to show it. pendingUsers is shared with
 * that task, which loads user info for exactly these entries.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;
import com.gardenix.yyseller.AppInfo;
import com.gardenix.yyseller.ConfigInfo;
import com.gardenix.yyseller.Configure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 从服务器拉取历史会话，将本地没有的写入数据库后刷新列表
class LoadMsgHistoryTask implements Runnable {
	final ChatListPage page;

    LoadMsgHistoryTask(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            ConfigInfo configInfo = Configure.getConfigInfo(false);
            // Without config info the request goes out with no token or uid.
            if (configInfo != null) {
            	params.put("access_token", configInfo.strToken);
            	params.put("user_id", Configure.getLoginUid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<MQTTChatMsg> msg_history = ServiceUtils.getMsgHistory(params);
        // A null history clears the page-wide updating flag; other outcomes leave it unchanged.
        if (msg_history == null) {
        	ChatListPage.isUpdatingHistory = false;
        }
        // Cleared before filling, so each run reports only the chats found in that run.
        this.page.pendingUsers.clear();
        if (msg_history != null && msg_history.size() > 0) {
            Iterator iterator = msg_history.iterator();
            while (iterator.hasNext()) {
                MQTTChatMsg msg = (MQTTChatMsg) iterator.next();
                // Messages without a user, or from a user the page already has a chat with, are
                // skipped and not stored.
                if (msg != null && msg.user != null && !this.page.hasChatWithUser(msg.user.id)) {
                    // The status is set to 2 before the message is stored and before the unread
                    // check below.
                    msg.status = 2;
                    ChatListInfo chatListInfo = new ChatListInfo();
                    chatListInfo.lastMsg = msg;
                    chatListInfo.user = new MQTTChatUser();
                    chatListInfo.user.id = msg.user.id;
                    User.getUserInfo(chatListInfo.user, false);
                    if (msg.status == 3) {
                        chatListInfo.unreadMsgCount++;
                    }
                    chatListInfo.mPendingMsgInfo = AppInfo.getPendingMsg(msg.user.id);
                    if (chatListInfo.user != null) {
                        this.page.pendingUsers.add(chatListInfo);
                    }
                    // Writing into the login user's database lets the getChatList call below
                    // include this message.
                    MQTTChatMsgDb.add(msg, Utils.buildDbDir(Configure.getLoginUid()));
                }
            }
        }
        // Nothing is reread or posted when no new chats were found.
        if (this.page.pendingUsers.size() > 0) {
            // The whole list is reread from the database, so existing and new chats arrive merged.
            List<ChatListInfo> clist_list = Arrays.asList(MQTTChatMsgDb.getChatList(Utils.buildDbDir(Configure.getLoginUid())));
            if (clist_list != null && clist_list.size() > 0) {
                // Sorting is done here, off the UI thread, with ChatListInfo as the Comparator.
                Collections.sort(clist_list, new ChatListInfo());
                this.page.handler.postRunnable(new ChatListHistoryRefreshTask(this, clist_list));
            }
        }
    }
}
