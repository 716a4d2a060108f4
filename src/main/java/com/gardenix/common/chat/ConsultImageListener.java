/*
 * Receives finished thumbnail downloads for a consult card. It caches each bitmap by URL and
 * displays it only if the layout still shows the message that requested it.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

// 咨询卡片缩略图下载回调
class ConsultImageListener implements OnDnImgListener {
	final ChatConsultLayout layout;
    private final MemoryCache imageCache;

    ConsultImageListener(ChatConsultLayout layout, MemoryCache cache) {
        this.layout = layout;
        this.imageCache = cache;
    }

    @Override
    public void onFinish(String url, String img_type, Bitmap bm) {
        // The bitmap is cached even when it is no longer displayed, so a later rebind can hit the
        // cache.
        this.imageCache.put(url, bm);
        // The layout may have been rebound to another message during the download, so the thumb
        // URL must still match.
        if (this.layout.currentMsg != null && this.layout.currentMsg.thumb != null && this.layout.currentMsg.thumb.equals(url)) {
            this.layout.thumbView.setImageBitmap(bm);
        }
    }

    @Override
    public void onProgress(String url, int progress, int max_progress) {
    }
}
