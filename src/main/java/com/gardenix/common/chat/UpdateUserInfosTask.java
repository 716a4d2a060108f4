/*
 * Fetches fresh user info in one batch for the given chats. It swaps the returned users into the
 * page's chatList by id, then posts an avatar refresh, and it clears the page's isLoadingUsers
 * flag when done.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 批量更新会话用户信息，完成后刷新头像
class UpdateUserInfosTask implements Runnable {
	final ChatListPage page;
	private final List chatList;

    UpdateUserInfosTask(ChatListPage page,List list) {
    	this.page = page;
        this.chatList = list;
    }

    @Override
    public void run() {
        ArrayList<String> square_uids = new ArrayList<>();
        for (ChatListInfo chatListInfo : (List<ChatListInfo>) this.chatList) {
            // Null entries are skipped. An entry whose user is null would still fail on user.id.
            if (chatListInfo != null) {
                square_uids.add(chatListInfo.user.id);
            }
        }
        // Ids are sent in list order, and duplicates are not removed.
        MQTTChatUser[] userinfos = User.updateUserInfos(square_uids);
        if (userinfos != null && userinfos.length > 0) {
            for (MQTTChatUser ui : userinfos) {
                // The page's own chatList is scanned rather than the input list, so every entry
                // with a matching id gets the new user object.
                Iterator iterator = this.page.chatList.iterator();
                while (iterator.hasNext()) {
                    ChatListInfo chatListInfo2 = (ChatListInfo) iterator.next();
                    if (chatListInfo2.user != null && chatListInfo2.user.id.equals(ui.id)) {
                        chatListInfo2.user = ui;
                    }
                }
            }
            // The refresh is posted only when at least one user came back.
            this.page.handler.postRunnable(new UserInfoRefreshTask(this));
        }
        // The flag is cleared in every case, including when nothing was returned.
        this.page.isLoadingUsers = false;
    }
}
