/*
 * Receives finished image downloads and caches each bitmap in the page's memoryCache, keyed by
 * URL. It then hands the bitmap to each visible chat row that is an image row and whose message
 * thumb equals that URL. Progress reports are ignored.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class ChatDownloadImageListener implements OnDnImgListener {
    final ChatPage page;

    ChatDownloadImageListener(ChatPage page) {
        super();
        this.page = page;
    }

    public void onFinish(String url, String path, Bitmap bitmap) {
        // A null URL or a null bitmap leaves both the cache and the rows untouched.
        if(url != null && bitmap != null) {
            this.page.memoryCache.put(url, bitmap);
            // getChildCount counts only the rows currently laid out, so only those are updated
            // here.
            int childCount = this.page.listView.getChildCount();
            int i;
            for(i = 0; i < childCount; ++i) {
                View child = this.page.listView.getChildAt(i);
                // ChatImageItem and ImageMessageItem rows are skipped by this pass.
                if((child instanceof ChatPage.BaseAction) && child instanceof ChatPage.ImageAction && !(child instanceof ChatImageItem) && !(child instanceof ImageMessageItem)) {
                    MQTTChatMsg itemInfo = ((ChatPage.BaseAction)child).getItemInfo();
                    if(itemInfo != null && url.equals(itemInfo.thumb)) {
                        ((ChatPage.ImageAction)child).onLoadFinish(itemInfo, bitmap);
                    }
                }
            }
        }
    }

    public void onProgress(String url, int progress, int max) {
    }
}
