/*
 * Decodes a downloaded icon file into the chat card page's user or peer icon, chosen by which
 * stored icon URL equals the key. It then refreshes every card item in extraList and notifies the
 * adapter. The refresh runs even when the path is null, the file is missing or the key matches
 * neither URL, but it is skipped while the adapter is null.
 */
package com.gardenix.common.chat;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Iterator;

class ThumbDecodeRunnable implements Runnable {
    final UserIconListener owner;
    private final String path;
    private final String key;

    ThumbDecodeRunnable(UserIconListener owner, String path, String key) {
        super();
        this.owner = owner;
        this.path = path;
        this.key = key;
    }

    public void run() {
        if(this.path != null) {
            File file = new File(this.path);
            // The user icon URL is checked first, so when both URLs equal the key only userIcon is
            // set.
            if(file.exists() && this.key.equals(this.owner.chatCardPage.userIconUrl)) {
                this.owner.chatCardPage.userIcon = BitmapFactory.decodeFile(file.getPath());
            }
            else if(file.exists() && this.key.equals(this.owner.chatCardPage.peerIconUrl)) {
                this.owner.chatCardPage.peerIcon = BitmapFactory.decodeFile(file.getPath());
            }
        }

        if(this.owner.chatCardPage.adapter != null) {
            Iterator iterator = this.owner.chatCardPage.extraList.iterator();
            while(iterator.hasNext()) {
                Object item = iterator.next();
                // Null entries are skipped, and every other entry is cast to ChatCardItemView, so
                // the list must hold only those.
                if(item != null) {
                    ((ChatCardItemView)item).refreshImages();
                }
            }

            this.owner.chatCardPage.adapter.notifyDataSetChanged();
        }
    }
}
