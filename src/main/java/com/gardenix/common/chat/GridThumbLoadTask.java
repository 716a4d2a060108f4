/*
 * Loads one photo's thumbnail off the UI thread and shows it on the Activity's UI thread. It tries
 * three sources in order: the image store's own thumbnail, a cached file under the app's thumbs
 * folder, and finally a 150×150 crop decoded and rotated from the full image, which is then saved.
 * Every found bitmap goes into the builder's thumbCache keyed by image path. Display goes through
 * ThumbDisplayTask, which drops it if the view has moved on.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

import java.io.File;

// 后台加载缩略图：先取系统缩略图，再取本地缓存文件，最后由原图生成
class GridThumbLoadTask implements Runnable {
    final ThumbBuilder thumbBuilder;
    ImageStore.ImageInfo imageInfo;
    ImageView imageView;

    public GridThumbLoadTask(ThumbBuilder builder, ImageStore.ImageInfo imageInfo, ImageView imageView) {
        this.thumbBuilder = builder;
        this.imageInfo = imageInfo;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The first source is ImageStore's thumbnail for this image.
        Bitmap thumb = ImageStore.getThumbnail(this.imageView.getContext(), this.imageInfo);
        if (thumb != null) {
            this.thumbBuilder.thumbCache.put(this.imageInfo.image, thumb);
            // The view's context is cast to Activity to reach runOnUiThread, so this task needs an
            // Activity-backed view.
            ThumbDisplayTask task = new ThumbDisplayTask(this.thumbBuilder, this.imageInfo, thumb, this.imageView);
            ((Activity) this.imageView.getContext()).runOnUiThread(task);
        } else {
            String img = this.imageInfo.image;
            // Cache file name is the MD5 of the whole path, so two folders holding the same
            // name keep one cache file each.
            String name = Utils.md5sum(img);
            String path = new StringBuilder(String.valueOf(Utils.getSdcardPath())).append("/YYSeller/appdata/thumbs").append(File.separator).append(name).toString();
            File file = new File(path);
            // If the cache file exists but fails to decode, nothing is shown and the full image is
            // not tried.
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    this.thumbBuilder.thumbCache.put(this.imageInfo.image, bitmap);
                    ThumbDisplayTask task2 = new ThumbDisplayTask(this.thumbBuilder, this.imageInfo, bitmap, this.imageView);
                    ((Activity) this.imageView.getContext()).runOnUiThread(task2);
                }
            } else {
                // The last resort decodes the full-size original, the costliest path.
                Bitmap bitmap2 = BitmapFactory.decodeFile(this.imageInfo.image);
                // The decoded bitmap is rotated by the degree read from the image file before
                // cropping.
                Bitmap src = ThumbBuilder.rotateBitmap(bitmap2, ThumbBuilder.readPictureDegree(this.imageInfo.image));
                // extractThumbnail scales and centre-crops to exactly 150×150. It returns null on
                // a null source, which skips the block.
                Bitmap thumb2 = ThumbnailUtils.extractThumbnail(src, 150, 150);
                if (thumb2 != null) {
                    this.thumbBuilder.thumbCache.put(this.imageInfo.image, thumb2);
                    ThumbDisplayTask task3 = new ThumbDisplayTask(this.thumbBuilder, this.imageInfo, thumb2, this.imageView);
                    ((Activity) this.imageView.getContext()).runOnUiThread(task3);
                    // The thumbnail is saved after posting it for display, so the file write does
                    // not delay showing it; later loads then take the cache-file branch.
                    this.thumbBuilder.saveThumb(this.imageInfo.image, thumb2);
                }
            }
        }
    }
}
