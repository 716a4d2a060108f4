/*
 * Shows upload progress for a photo message on the page's handler. It turns the byte counts into a
 * whole percentage, stores it in cacheMap under the message id and passes the counts to the
 * matching image row on screen.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class WriteProgressRunnable implements Runnable {
    final MsgSendListener listener;
    private final int doneBytes;
    private final int totalBytes;
    private final MQTTChatMsg msg;

    WriteProgressRunnable(MsgSendListener listener, int doneBytes, int totalBytes, MQTTChatMsg msg) {
        this.listener = listener;
        this.doneBytes = doneBytes;
        this.totalBytes = totalBytes;
        this.msg = msg;
    }

    public void run() {
        int childCount = this.listener.chatPage.listView.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View item = this.listener.chatPage.listView.getChildAt(i);
            if(item instanceof ChatPage.BaseAction && item instanceof ChatPage.ImageAction) {
                // Example: 512 of 2048 bytes gives 0.25 * 10000 / 100 = 25, shown as "25%"; the
                // int cast drops any fraction.
                String percent = (int)((float)this.doneBytes / this.totalBytes * 10000.0F / 100.0F) + "%";
                this.listener.chatPage.cacheMap.put(this.msg.id, percent);
                MQTTChatMsg itemInfo = ((ChatPage.BaseAction)item).getItemInfo();
                // Stops at the first visible row of this photo message, and other media types
                // never get a row update.
                if(this.msg != null && this.msg.mediaType.equals("photo") && this.msg.id.equals(itemInfo.id)) {
                    if(item instanceof ChatPage.ImageAction) {
                        ((ChatPage.ImageAction)item).onProgress(this.msg, this.doneBytes, this.totalBytes);
                    }
                    break;
                }
            }
        }

    }
}
