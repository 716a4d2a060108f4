/*
 * Background loop for the viewer's remote images not yet in its cache, one item at a time, leaving
 * local and cached items out of its scan. It takes the first match under the items lock, gets a
 * bitmap through loadBitmap outside the lock, then lays out the viewer if the item is on the
 * current page or fits the item's bounds otherwise. When nothing matches it may re-decode an
 * oversized current remote image, then exits and clears remoteDecodeRunning.
 */
package com.gardenix.common.photopicker;

import com.gardenix.utils.Utils;

import java.io.File;
import java.util.Iterator;

class RemoteImageDecodeWorker implements Runnable {
    final ImageViewer viewer;

    RemoteImageDecodeWorker(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // Checked once per item, so a stop waits for the running load to return.
        while (!this.viewer.stopped) {
            ViewerImageItem next = null;
            boolean idle = true;
            synchronized (this.viewer.items) {
                Iterator iterator = this.viewer.items.iterator();

                while (iterator.hasNext()) {
                    ViewerImageItem item = (ViewerImageItem) iterator.next();
                    // The inverse of the local worker's scan: http URLs whose image is not cached
                    // yet.
                    if (!item.loaded && item.imageInfo.image.startsWith("http") && !this.viewer.isImageCached(item.imageInfo.image)) {
                        next = item;
                        idle = false;
                        break;
                    }
                }
            }

            if (idle) {
                // nothing left to download: decode the oversized current image again
                if (this.viewer.currentItem != null && this.viewer.currentItem.bitmap != null && (this.viewer.currentItem.width > this.viewer.maxSize || this.viewer.currentItem.height > this.viewer.maxSize)) {
                    String path = this.viewer.currentItem.path;
                    // Keyed on imageInfo.image being an http URL, while the decode reads the
                    // item's path; GIF paths are skipped.
                    if (path != null && this.viewer.currentItem.imageInfo.image.startsWith("http") && !path.endsWith(".gif") && !path.endsWith(".GIF")) {
                        // Captured so that paging away during the slow decode does not send the
                        // result to another item.
                        ViewerImageItem current = this.viewer.currentItem;
                        current.bitmap = this.viewer.decodeBigImage(path, 0.4F);
                        if (current.bitmap != null) {
                            // Still current: viewer size, scale and sample size follow the new
                            // bitmap, and lastScale and lastOffset restart from it.
                            if (this.viewer.currentItem == current) {
                                this.viewer.bitmapWidth = this.viewer.currentItem.bitmap.getWidth();
                                this.viewer.bitmapHeight = this.viewer.currentItem.bitmap.getHeight();
                                this.viewer.scale = this.viewer.displayRect.width() / (float) this.viewer.bitmapWidth;
                                this.viewer.sampleSize = this.viewer.computeSampleSize(this.viewer.bitmapWidth, this.viewer.bitmapHeight);
                                this.viewer.lastScale = this.viewer.scale;
                                this.viewer.lastOffset = this.viewer.pendingOffset;
                                this.viewer.postInvalidate();
                            } else {
                                // Off screen now, so only the item's bitmap changes; the viewer's
                                // layout fields belong to the new current page.
                                current.bitmap = Utils.scaleBitmap(current.bitmap, this.viewer.maxSize, true);
                            }
                        }

                        System.gc();
                        // This rescan accepts any unloaded item, local ones too; if it finds none
                        // the loop exits, so the re-decode runs at most once per run.
                        synchronized (this.viewer.items) {
                            Iterator pending = this.viewer.items.iterator();

                            while (pending.hasNext()) {
                                ViewerImageItem item = (ViewerImageItem) pending.next();
                                if (!item.loaded) {
                                    idle = false;
                                    next = item;
                                    break;
                                }
                            }
                        }

                        // Encrypted images lose their file at path after this pass, whatever the
                        // decode returned.
                        if (current.imageInfo.isEncrypted) {
                            File file = new File(path);
                            file.delete();
                        }
                    }
                }

                if (idle) {
                    break;
                }
            }

            if (next != null) {
                if (next.imageInfo != null) {
                    if (next.bitmap == null) {
                        // A bitmap already attached is kept; loadBitmap is called only when the
                        // item has none.
                        next.bitmap = this.viewer.loadBitmap(next);
                    }

                    // Only two failure texts exist here: a download failure for http items and a
                    // load failure otherwise.
                    if (next.bitmap == null) {
                        if (next.imageInfo.image.startsWith("http")) {
                            next.indicator.setText("下载图片失败");
                        } else {
                            next.indicator.setText("加载图片失败");
                        }
                    }

                    if (next.bitmap != null) {
                        // Only the item on the current page updates the viewer's layout; scale is
                        // display width over bitmap width, so a 1080 rect over a 2160 bitmap gives
                        // 0.5.
                        if (next.pageId == this.viewer.currentPageId) {
                            this.viewer.bitmapWidth = next.bitmap.getWidth();
                            this.viewer.bitmapHeight = next.bitmap.getHeight();
                            this.viewer.fitAnimRect(this.viewer.animRect, (float) next.width, (float) next.height);
                            this.viewer.fitRect(this.viewer.displayRect, (float) next.width, (float) next.height);
                            this.viewer.scale = this.viewer.displayRect.width() / (float) this.viewer.bitmapWidth;
                            this.viewer.sampleSize = this.viewer.computeSampleSize(this.viewer.bitmapWidth, this.viewer.bitmapHeight);
                            this.viewer.lastRect.set(this.viewer.displayRect);
                            this.viewer.startAnimation(this.viewer.displayRect, 2050);
                            // GIFs start only when the current item is a GIF and both original
                            // sides are at most 1000, e.g. 800x600 plays and 1200x800 does not.
                            if ((this.viewer.currentItem.imageInfo.image.endsWith(".gif") || this.viewer.currentItem.imageInfo.image.endsWith(".GIF")) && next.width <= 1000 && next.height <= 1000) {
                                this.viewer.startGif(next.path);
                            }
                        } else {
                            this.viewer.fitRect(next.bounds, (float) next.width, (float) next.height);
                        }
                    }

                    System.gc();
                }

                // Set after success or failure alike, so each item gets one attempt and a failed
                // one keeps its message.
                next.loaded = true;
                if (next.pageId == this.viewer.currentPageId) {
                    this.viewer.postInvalidate();
                }
            }
        }

        // Cleared on both exits, whether stopped or idle.
        this.viewer.remoteDecodeRunning = false;
    }
}
