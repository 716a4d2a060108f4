/*
 * Receives image-cache callbacks for the chat settings page and puts the loaded bitmap into its
 * avatar view, whether it came from the cache or from a finished download.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgCacheListener;

class AvatarLoadListener implements OnDnImgCacheListener {
    final ChatSettingPage page;

    AvatarLoadListener(ChatSettingPage page) {
        this.page = page;
    }

    /**
     * Progress updates are ignored, so the avatar changes only once a bitmap exists.
     */
    @Override
    public void onProgress(String url, int progress, int total) {
    }

    @Override
    public void onCache(String url, String file_path, Bitmap bm) {
        // A null url or bitmap leaves the current avatar untouched.
        if (url != null && bm != null) {
            this.page.avatarView.setImageBitmap(bm);
        }
    }

    @Override
    public void onFinish(String url, String file_path, Bitmap bm) {
        if (url != null && bm != null) {
            this.page.avatarView.setImageBitmap(bm);
        }
    }
}
