/*
 * Sets a loaded thumbnail on the UI thread, but only if the builder still maps this image to the
 * same ImageView.
 */
package com.gardenix.common.chat;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;

// 在主线程显示缩略图（仅当 ImageView 仍绑定该图片时）
class ThumbDisplayTask implements Runnable {
    final ThumbBuilder thumbBuilder;
    ImageStore.ImageInfo imageInfo;
    Bitmap bitmap;
    ImageView imageView;

    public ThumbDisplayTask(ThumbBuilder builder, ImageStore.ImageInfo imageInfo, Bitmap bitmap, ImageView imageView) {
        this.thumbBuilder = builder;
        this.imageInfo = imageInfo;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Views are reused across images while loading is in progress. The identity check drops
        // bitmaps for an image the view no longer shows.
        if (this.thumbBuilder.imageViews.get(this.imageInfo) == this.imageView) {
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
