/*
 * Background loop that decodes the viewer's images whose files are local or already cached, one
 * item at a time; uncached remote items are left out of its scan. Each pass picks the first
 * unloaded match under the items lock, loads its bitmap outside the lock, then either lays out the
 * current page (display rect, scale, sample size, opening animation, GIF start) or fits the item's
 * own bounds. When nothing matches it may re-decode an oversized current image once, then exits
 * and clears localDecodeRunning.
 */
package com.gardenix.common.photopicker;

import com.gardenix.utils.Utils;

import java.io.File;
import java.util.Iterator;

class LocalImageDecodeWorker implements Runnable {
    final ImageViewer viewer;

    LocalImageDecodeWorker(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        // Checked once per item, so stopping takes effect only after the current decode returns.
        while (!this.viewer.stopped) {
            ViewerImageItem next = null;
            boolean idle = true;
            synchronized (this.viewer.items) {
                Iterator iterator = this.viewer.items.iterator();

                while (iterator.hasNext()) {
                    ViewerImageItem item = (ViewerImageItem) iterator.next();
                    // Picks in list order: local paths, or http URLs already in the viewer's
                    // cache; the lock covers only the scan, not the decode.
                    if (!item.loaded && (!item.imageInfo.image.startsWith("http") || this.viewer.isImageCached(item.imageInfo.image))) {
                        next = item;
                        idle = false;
                        break;
                    }
                }
            }

            if (idle) {
                // nothing left to load: decode the oversized current image again
                if (this.viewer.currentItem != null && this.viewer.currentItem.bitmap != null && (this.viewer.currentItem.width > this.viewer.maxSize || this.viewer.currentItem.height > this.viewer.maxSize)) {
                    String path = this.viewer.currentItem.path;
                    // Local, non-GIF paths only; remote images are covered by the matching branch
                    // of the remote worker.
                    if (path != null && !path.startsWith("http") && !path.endsWith(".gif") && !path.endsWith(".GIF")) {
                        // Captured so the result still reaches the right item if the user pages
                        // away during the decode.
                        ViewerImageItem current = this.viewer.currentItem;
                        current.bitmap = this.viewer.decodeBigImage(path, 0.4F);
                        if (current.bitmap != null) {
                            // Still on screen: bitmap size, scale and sample size follow the new
                            // bitmap, and lastScale and lastOffset restart from it, e.g. a
                            // 1080-wide display rect over a 1620-wide bitmap gives scale 0.667.
                            if (this.viewer.currentItem == current) {
                                this.viewer.bitmapWidth = this.viewer.currentItem.bitmap.getWidth();
                                this.viewer.bitmapHeight = this.viewer.currentItem.bitmap.getHeight();
                                this.viewer.scale = this.viewer.displayRect.width() / (float) this.viewer.bitmapWidth;
                                this.viewer.sampleSize = this.viewer.computeSampleSize(this.viewer.bitmapWidth, this.viewer.bitmapHeight);
                                this.viewer.lastScale = this.viewer.scale;
                                this.viewer.lastOffset = this.viewer.pendingOffset;
                                this.viewer.postInvalidate();
                            } else {
                                // Paged away meanwhile, so the viewer's layout fields stay with
                                // the new page and only this item's bitmap is replaced.
                                current.bitmap = Utils.scaleBitmap(current.bitmap, this.viewer.maxSize, true);
                            }
                        }

                        System.gc();
                        synchronized (this.viewer.items) {
                            // This rescan takes any unloaded item, remote or local; if none is
                            // found the loop breaks below, so the re-decode happens at most once
                            // per run.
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

                        // For encrypted images the file at path is removed after this pass,
                        // whether or not the decode returned a bitmap.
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
                        // A bitmap already attached to the item is reused instead of loading
                        // again.
                        next.bitmap = this.viewer.loadBitmap(next);
                    }

                    // On failure the ring gives way to a message: failed download for http,
                    // deleted for a missing file under the sdcard path, and a generic load error
                    // otherwise.
                    if (next.bitmap == null) {
                        if (next.imageInfo.image.startsWith("http")) {
                            next.indicator.setText("下载图片失败");
                        } else {
                            File file = new File(next.path);
                            if (next.imageInfo.image.startsWith(Utils.getSdcardPath()) && !file.exists()) {
                                next.indicator.setText("图片已被删除");
                            } else {
                                next.indicator.setText("加载图片失败");
                            }
                        }
                    }

                    if (next.bitmap != null) {
                        // Only the current page drives the viewer's shared layout fields; other
                        // pages just get their own bounds.
                        if (next.pageId == this.viewer.currentPageId) {
                            this.viewer.bitmapWidth = next.bitmap.getWidth();
                            this.viewer.bitmapHeight = next.bitmap.getHeight();
                            // The item's width and height, not the bitmap's, size the rects, and
                            // scale maps bitmap pixels onto the fitted rect: a 1080-wide rect over
                            // a 540-wide bitmap gives 2.0.
                            this.viewer.fitAnimRect(this.viewer.animRect, (float) next.width, (float) next.height);
                            this.viewer.fitRect(this.viewer.displayRect, (float) next.width, (float) next.height);
                            this.viewer.scale = this.viewer.displayRect.width() / (float) this.viewer.bitmapWidth;
                            this.viewer.sampleSize = this.viewer.computeSampleSize(this.viewer.bitmapWidth, this.viewer.bitmapHeight);
                            this.viewer.lastRect.set(this.viewer.displayRect);
                            this.viewer.startAnimation(this.viewer.displayRect, 2050);
                            // GIF playback starts only when the current item is a GIF and both
                            // original sides are at most 1000, so 800x600 plays and 1200x800 shows
                            // only the decoded bitmap.
                            if ((this.viewer.currentItem.imageInfo.image.endsWith(".gif") || this.viewer.currentItem.imageInfo.image.endsWith(".GIF")) && next.width <= 1000 && next.height <= 1000) {
                                this.viewer.startGif(next.path);
                            }
                        } else {
                            this.viewer.fitRect(next.bounds, (float) next.width, (float) next.height);
                        }
                    }

                    System.gc();
                }

                // Marked loaded even when loading failed, so a failing item is not picked again
                // and its message stays.
                next.loaded = true;
                if (next.pageId == this.viewer.currentPageId) {
                    this.viewer.postInvalidate();
                }
            }
        }

        // Reached on stop and on idle alike, so localDecodeRunning is cleared on both exits.
        this.viewer.localDecodeRunning = false;
    }
}
