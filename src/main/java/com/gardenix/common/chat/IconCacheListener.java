/*
 * Passes downloaded icons to the chat list icon loader. Both a cache hit and a finished download
 * forward the url and bitmap, and a null url or bitmap is skipped.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class IconCacheListener implements OnDnImgCacheListener {
    final ChatListIconLoader loader;

    IconCacheListener(ChatListIconLoader helper) {
        loader = helper;


    }

    public void onCache(String s, String s1, Bitmap bitmap) {
        if (bitmap != null && s != null) {
            loader.onIconLoaded(s, bitmap);
        }
    }

    public void onFinish(String s, String s1, Bitmap bitmap) {
        if (bitmap != null && s != null) {
            loader.onIconLoaded(s, bitmap);
        }
    }

    /**
     * Progress updates are ignored.
     */
    public void onProgress(String s, int i, int j) {
    }
}
