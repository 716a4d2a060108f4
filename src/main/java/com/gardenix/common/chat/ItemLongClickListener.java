/*
 * A long press on a row inside the chat list opens the page's delete dialog for that chat.
 * Returning true consumes the press, so no normal click follows.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatListPage page;

    ItemLongClickListener(ChatListPage page1) {
        page = page1;


    }

    public boolean onItemLongClick(AdapterView parent, View view, int i, long l) {
        if (i < page.chatList.size()) {
            page.showDeleteDialog((com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo) page.chatList.get(i));
        }
        return true;
    }
}
