/*
 * Download callback for a notice image: each finished bitmap is cached under its URL and shown in
 * the notice layout's image view.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

/**
 * 网络图片回调
 */
class ChatNoticeImageListener implements DnImg.OnDnImgListener {
    private final MemoryCache cache;
    final ChatNoticeLayout noticeLayout;

    ChatNoticeImageListener(ChatNoticeLayout noticeLayout, MemoryCache cache) {
        this.noticeLayout = noticeLayout;
        this.cache = cache;
    }

    @Override
    public void onProgress(String url, int current, int total) {

    }

    @Override
    public void onFinish(String url, String path, Bitmap bmp) {
        // Caching by URL lets a later lookup for the same image skip the download.
        cache.put(url, bmp);
        noticeLayout.imageView.setImageBitmap(bmp);
    }
}
