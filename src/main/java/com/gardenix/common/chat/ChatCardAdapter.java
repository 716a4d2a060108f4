/*
 * Binds the page's message list to a list view with one ChatCardItemView per row. It reads items
 * and the timeMarks set directly from the shared ChatCardPage, so row count and content follow
 * whatever that page currently holds.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

// 消息卡片列表适配器
class ChatCardAdapter extends BaseAdapter {
    final ChatCardPage page;

    ChatCardAdapter(ChatCardPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return this.page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.page.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatCardItemView itemView;
        // Reuses the recycled view only if it is already a ChatCardItemView; otherwise it builds a
        // new row, and that row registers itself in the page's extraList.
        View view = (convertView == null || !(convertView instanceof ChatCardItemView))
                ? new ChatCardItemView(this.page, this.page.getContext())
                : convertView;
        itemView = (ChatCardItemView) view;
        // The timestamp header is shown only when this message's time value is present in the
        // page's timeMarks set.
        itemView.setMessage(
                (MQTTChatMsg) this.page.items.get(position),
                this.page.timeMarks.contains(Long.valueOf(((MQTTChatMsg) this.page.items.get(position)).time)));
        // Only the last row gets bottom padding. Other rows are reset to zero so that a recycled
        // view does not carry the gap to a new position.
        if (position == this.page.items.size() - 1) {
            itemView.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
        return view;
    }
}
