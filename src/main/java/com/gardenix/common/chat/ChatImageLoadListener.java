/*
 * Relays FileLoader events for one image message to the row showing it. It also keeps the latest
 * percent text in the page's cacheMap, keyed by message id, so an entry exists only while a load
 * is under way. Each callback scans the list for the first BaseAction and ImageAction row whose
 * item id equals msg.id, forwards the call and stops.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class ChatImageLoadListener implements FileLoader.ImageLoadListener {
    final ChatPage page;

    ChatImageLoadListener(ChatPage page) {
        super();
        this.page = page;
    }

    public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap) {
        // The stored percent is cleared before the row is told, so it is gone once loading ends.
        this.page.cacheMap.remove(msg.id);
        int count = this.page.listView.getCount();
        int i;
        for(i = 0; i < count; ++i) {
            View child = this.page.listView.getChildAt(i);
            if((child instanceof ChatPage.BaseAction) && child instanceof ChatPage.ImageAction && msg.id.equals(((ChatPage.BaseAction)child).getItemInfo().id)) {
                ((ChatPage.ImageAction)child).onLoadFinish(msg, bitmap);
                break;
            }
        }
    }

    public void onProgress(MQTTChatMsg msg, int progress, int max) {
        // Progress equal to or above max is dropped, so the text stays below 100%.
        if(max > progress) {
            // loaded share as a whole percent, remembered per message id
            String percent = String.valueOf((int)((float)progress / max * 10000.0F / 100.0F)) + "%";
            this.page.cacheMap.put(msg.id, percent);
            int count = this.page.listView.getCount();
            int i;
            for(i = 0; i < count; ++i) {
                View child = this.page.listView.getChildAt(i);
                if((child instanceof ChatPage.BaseAction) && child instanceof ChatPage.ImageAction && msg.id.equals(((ChatPage.BaseAction)child).getItemInfo().id)) {
                    ((ChatPage.ImageAction)child).onProgress(msg, progress, max);
                    break;
                }
            }
        }
    }

    public void onProgressFinish(MQTTChatMsg msg) {
        // Same cleanup as onLoadFinish, but the row gets onProgressFinish instead of a bitmap.
        this.page.cacheMap.remove(msg.id);
        int count = this.page.listView.getCount();
        int i;
        for(i = 0; i < count; ++i) {
            View child = this.page.listView.getChildAt(i);
            if((child instanceof ChatPage.BaseAction) && child instanceof ChatPage.ImageAction && msg.id.equals(((ChatPage.BaseAction)child).getItemInfo().id)) {
                ((ChatPage.ImageAction)child).onProgressFinish(msg);
                break;
            }
        }
    }
}
