/*
 * Loads an earlier page of messages into the chat list on pull-to-refresh, taken from the
 * in-memory historyMsgs array. It finds the currently first shown message in that array and takes
 * up to historyPageSize entries just before it. It records time marks for them, prepends them to
 * messages and reselects the list so the former first row stays in place.
 */
package com.gardenix.common.chat;

import android.widget.Toast;

import com.gardenix.common.mqttchat.MQTTChatMsg;

import java.util.ArrayList;

class LoadMoreRunnable implements Runnable {
    final ChatPage chatPage;

    LoadMoreRunnable(ChatPage page) {
        this.chatPage = page;
    }

    public void run() {
        // With no cached history or an empty list there is nothing to page through, so the refresh
        // just ends.
        if(this.chatPage.historyMsgs == null || this.chatPage.historyMsgs.length <= 0 || this.chatPage.messages.size() <= 0) {
            this.chatPage.listView.pullToRefreshFinish();
            return;
        }

        // When the first shown message is historyMsgs[0], everything is already listed, so only a
        // short toast is shown.
        if(this.chatPage.historyMsgs[0].id.equals(((MQTTChatMsg)this.chatPage.messages.get(0)).id)) {
            this.chatPage.listView.pullToRefreshFinish();
            Toast.makeText(this.chatPage.getContext(), "已加载全部记录", 0).show();
        } else {
            ArrayList older = new ArrayList();
            int firstIndex = 0;
            // If the first shown message is not found, firstIndex stays 0 and nothing is
            // prepended.
            for(int i = 0; i < this.chatPage.historyMsgs.length; ++i) {
                if(this.chatPage.historyMsgs[i].id.equals(((MQTTChatMsg)this.chatPage.messages.get(0)).id)) {
                    firstIndex = i;
                    break;
                }
            }

            int i;
            // Example: with historyPageSize 20, firstIndex 30 takes indices 10 to 29, while
            // firstIndex 12 takes indices 0 to 11.
            if(firstIndex < this.chatPage.historyPageSize) {
                for(i = 0; i < firstIndex; ++i) {
                    // The first taken message always gets a time mark, and a later one gets one
                    // only when its time differs from the previous message by more than timeGap.
                    if(i == 0) {
                        this.chatPage.timeMarkIds.add(this.chatPage.historyMsgs[i].id);
                    } else if(i < firstIndex && Math.abs(this.chatPage.historyMsgs[i].time - this.chatPage.historyMsgs[i-1].time) > this.chatPage.timeGap) {
                        this.chatPage.timeMarkIds.add(this.chatPage.historyMsgs[i].id);
                    }

                    older.add(this.chatPage.historyMsgs[i]);
                }
            } else {
                for(i = firstIndex - this.chatPage.historyPageSize; i < firstIndex; ++i) {
                    if(i == firstIndex - this.chatPage.historyPageSize) {
                        this.chatPage.timeMarkIds.add(this.chatPage.historyMsgs[i].id);
                    } else if(i < firstIndex && Math.abs(this.chatPage.historyMsgs[i].time -this.chatPage.historyMsgs[i-1].time) > this.chatPage.timeGap) {
                        this.chatPage.timeMarkIds.add(this.chatPage.historyMsgs[i].id);
                    }

                    older.add(this.chatPage.historyMsgs[i]);
                }
            }

            int oldSize = this.chatPage.messages.size();
            older.addAll(this.chatPage.messages);
            this.chatPage.messages = older;
            this.chatPage.listView.pullToRefreshFinish();
            this.chatPage.adapter.notifyDataSetChanged();
            // With 20 rows prepended, messages.size() - oldSize is 20, the position of the row
            // that was first before.
            this.chatPage.listView.setSelection(this.chatPage.messages.size() - oldSize);
        }

    }
}
