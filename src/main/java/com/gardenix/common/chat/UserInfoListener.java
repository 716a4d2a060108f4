/*
 * Receives user-info results for the chat settings page and fills in the name, address and avatar,
 * but only when the result is for the user the page shows.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatUser;

class UserInfoListener implements UserInfoLoader.NetAccessListener {
    final ChatSettingPage page;

    UserInfoListener(ChatSettingPage page) {
        this.page = page;
    }

    @Override
    public void onGetUserInfo(final MQTTChatUser chatUser) {
        if (chatUser != null && chatUser.id.equals(this.page.userId)) {
            // A null or empty name keeps the current one.
            if (chatUser.name != null && !chatUser.name.equals("") && this.page.nameView != null)
                this.page.nameView.setText(chatUser.name);
        }

        if (chatUser != null && chatUser.id.equals(this.page.userId)) {
            // The icon is set only together with a non-null address.
            if (chatUser.addr != null && this.page.addrView != null) {
                this.page.addrView.setText(chatUser.addr);
                this.page.setUserIcon(chatUser.icon);
            }
        }
    }

    @Override
    public void onGetLocalIcon(String id, String path) {
    }
}
