/*
 * Worker loop that makes thumbnails, one at a time, for the page's unloaded items whose image
 * already has bytes. Each bitmap is posted to page.handler for BackgroundThumbnailUpdateTask to
 * apply. The shared list is searched under its own lock, while the slow decode runs outside that
 * lock.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

class BackgroundThumbnailTask implements Runnable {
   final ImagePage page;

   BackgroundThumbnailTask(final ImagePage page) {
      this.page = page;
   }

   @Override
   public void run() {
      page.running = false;
      while (true) {
         boolean result = true;
         ThumbnailItem ti = null;
         synchronized (page.thumbnailItems) {
            int size = page.thumbnailItems.size();
            for (int i = 0; i < size; i++) {
               ti = page.thumbnailItems.get(i);
               // An entry qualifies only if it is not yet loaded and its image bytes are present;
               // when none qualifies, result stays true and the whole loop ends.
               if (!ti.loaded && ti.item.image.bytes != null) {
                  result = false;
                  break;
               }
            }
            if (result) {
               break;
            }
         }
         if (ti == null) {
            break;
         }
         if (!ti.loaded) {
            // Marked loaded before decoding, so the next scan skips this entry even though its
            // bitmap is not set yet.
            ti.loaded = true;
            final ImageHolder image = ti.item;
            ti.thumbnail = ImageStore.getThumbnail(page.getContext(), image.image);
            final Bitmap bmp = ti.thumbnail;
            page.handler.post(new BackgroundThumbnailUpdateTask(this, image, bmp));
            try {
               Thread.sleep(1);
            } catch (final InterruptedException e) {
            }
         }
         if (page.finished) {
            break;
         }
      }
      // Runs whether the loop ended because nothing was left or because the page finished.
      page.backgroundRunning = false;
      page.refreshThumbnails();
   }
}
