/*
 * Opens the chat for a tapped row: pauses icon loading, opens the chat page through Main with that
 * row's user id and name, refreshes the list and clears the message notification.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.yyseller.Main;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ChatListPage page;

    ItemClickListener(ChatListPage page1) {
        page = page1;


    }

    public void onItemClick(AdapterView parent, View view, int i, long l) {
        // Loading is paused before the chat page opens, so pending icon work stops updating the
        // list.
        if (page.cachedHelper != null) {
            page.cachedHelper.pauseLoading();
        }
        // Uses <, so only positions inside the chat list reach get(i).
        if (i < page.chatList.size()) {
            Main.getInstance_2().openChatPage(((com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo) page.chatList.get(i)).user.id, ((com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo) page.chatList.get(i)).user.name);
            page.adapter.notifyDataSetChanged();
            Main.getInstance_2().clearMsgNotification();
        }
    }
}
