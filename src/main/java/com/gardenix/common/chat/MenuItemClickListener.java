/*
 * Handles taps on a row's swipe menu. Index 0, the only item MenuCreator adds, deletes that row's
 * chat through the page when the chat and its user exist.
 */
package com.gardenix.common.chat;

import com.gardenix.ctrls.SwipeMenuListView;

class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final ChatListPage page;

    MenuItemClickListener(ChatListPage page1) {
        page = page1;
    }

    public boolean onMenuItemClick(int i, SwipeMenuListView.SwipeMenu menu, int j) {
        // The row is read before the switch, so the position must lie inside chatList for every
        // tap.
        com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo chatInfo = (com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo) page.chatList.get(i);
        switch (j) {
            default:
                break;

            case 0:
                if (chatInfo != null && chatInfo.user != null) {
                    page.deleteChat(chatInfo);
                }
                break;
        }
        return false;
    }
}
