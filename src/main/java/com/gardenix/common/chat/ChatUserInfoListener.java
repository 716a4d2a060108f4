/*
 * Wraps fetched user info in a UserInfoUpdateRunnable and posts it on the page's handler, which
 * then updates the title and icons. Local icon results are ignored.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatUser;

class ChatUserInfoListener implements UserInfoLoader.NetAccessListener {
    final ChatPage page;

    ChatUserInfoListener(ChatPage page) {
        super();
        this.page = page;
    }

    public void onGetLocalIcon(String url, String path) {
    }

    public void onGetUserInfo(MQTTChatUser user) {
        this.page.handler.postRunnable(new UserInfoUpdateRunnable(this, user));
    }
}
