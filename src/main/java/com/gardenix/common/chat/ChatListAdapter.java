/*
 * Feeds the chat list page's chatList into a list view, building or reusing a ChatListItemView for
 * each row. After each data change it has the page's icon loader refresh the icons of the rows on
 * screen.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class ChatListAdapter extends BaseAdapter {
    final ChatListPage page;

    ChatListAdapter(ChatListPage page1) {
        page = page1;
    }

    public int getCount() {
        return page.chatList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup parent) {
        View itemView;
        if (view == null) {
            // A new row view is built only when the list has no recycled view to hand back.
            itemView = new ChatListItemView(page, page.getContext());
        } else {
            itemView = view;
        }
        // A recycled view of another type is returned as it is, without binding.
        if (itemView instanceof ChatListItemView) {
            ((ChatListItemView) itemView).setChatInfo((com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo) page.chatList.get(i));
        }
        return itemView;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The loader is created on the first refresh and kept on the page, so later refreshes
        // reuse it.
        if (page.cachedHelper == null) {
            page.cachedHelper = new ChatListIconLoader(page);
        }
        page.cachedHelper.refreshVisibleIcons();
    }
}
