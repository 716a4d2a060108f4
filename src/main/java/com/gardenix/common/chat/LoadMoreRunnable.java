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
        if(this.chatPage.cachedMsgs == null || this.chatPage.cachedMsgs.length <= 0 || this.chatPage.chatList.size() <= 0) {
            this.chatPage.messageList.pullToRefreshFinish();
            return;
        }

        if(this.chatPage.cachedMsgs[0].id.equals(((MQTTChatMsg)this.chatPage.chatList.get(0)).id)) {
            this.chatPage.messageList.pullToRefreshFinish();
            Toast.makeText(this.chatPage.getContext(), "已加载全部记录", 0).show();
        } else {
            ArrayList older = new ArrayList();
            int firstIndex = 0;
            for(int i = 0; i < this.chatPage.cachedMsgs.length; ++i) {
                if(this.chatPage.cachedMsgs[i].id.equals(((MQTTChatMsg)this.chatPage.chatList.get(0)).id)) {
                    firstIndex = i;
                    break;
                }
            }

            int i;
            if(firstIndex < this.chatPage.pageSize) {
                for(i = 0; i < firstIndex; ++i) {
                    if(i == 0) {
                        this.chatPage.timeMarkIds.add(this.chatPage.cachedMsgs[i].id);
                    } else if(i < firstIndex && Math.abs(this.chatPage.cachedMsgs[i].time - this.chatPage.cachedMsgs[i-1].time) > this.chatPage.timeGap) {
                        this.chatPage.timeMarkIds.add(this.chatPage.cachedMsgs[i].id);
                    }

                    older.add(this.chatPage.cachedMsgs[i]);
                }
            } else {
                for(i = firstIndex - this.chatPage.pageSize; i < firstIndex; ++i) {
                    if(i == firstIndex - this.chatPage.pageSize) {
                        this.chatPage.timeMarkIds.add(this.chatPage.cachedMsgs[i].id);
                    } else if(i < firstIndex && Math.abs(this.chatPage.cachedMsgs[i].time -this.chatPage.cachedMsgs[i-1].time) > this.chatPage.timeGap) {
                        this.chatPage.timeMarkIds.add(this.chatPage.cachedMsgs[i].id);
                    }

                    older.add(this.chatPage.cachedMsgs[i]);
                }
            }

            int oldSize = this.chatPage.chatList.size();
            older.addAll(this.chatPage.chatList);
            this.chatPage.chatList = older;
            this.chatPage.messageList.pullToRefreshFinish();
            this.chatPage.adapter.notifyDataSetChanged();
            this.chatPage.messageList.setSelection(this.chatPage.chatList.size() - oldSize);
        }

    }
}
