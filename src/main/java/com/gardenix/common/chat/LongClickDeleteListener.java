/*
 * Handles the delete action in a chat's long-press menu by deleting that chat and closing the
 * dialog.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

// 长按菜单中的删除会话
class LongClickDeleteListener implements ChatListPage.LongClickCallBackListener {
	final ChatListPage page;
    private final ChatListInfo chatInfo;

    LongClickDeleteListener(ChatListPage page, ChatListInfo chatInfo) {
        this.page = page;
        this.chatInfo = chatInfo;
    }

    @Override
    public void onClickDelet() {
        // The chat is deleted before the dialog is dismissed.
        this.page.deleteChat(this.chatInfo);
        this.page.dialog.dismiss();
    }
}
