/*
 * Worker loop that decodes thumbnails for every unloaded entry in page.thumbnailItems, walking the
 * list round-robin from page.thumbnailIndex, and posts each bitmap to page.handler for
 * ThumbnailUpdateTask. Unlike BackgroundThumbnailTask, it also takes images without bytes and sets
 * page.cloudLoading while doing so. On exit it clears loopRunning and refreshes the thumbnails.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

class ThumbnailLoopTask implements Runnable {
   final ImagePage page;

   ThumbnailLoopTask(final ImagePage page) {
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
               if (!page.thumbnailItems.get(i).loaded) {
                  result = false;
                  break;
               }
            }
            if (result) {
               break;
            }
            // Advances the shared cursor before reading, so with 5 items and thumbnailIndex 4 the
            // next pick is 0. The list cannot be empty here, because an empty list leaves result
            // true and breaks out above.
            page.thumbnailIndex = (page.thumbnailIndex + 1) % page.thumbnailItems.size();
            ti = page.thumbnailItems.get(page.thumbnailIndex);
         }

         // The picked entry may already be loaded; in that case this pass only checks finished and
         // moves the cursor again.
         if (!ti.loaded) {
            ti.loaded = true;
            final ImageHolder image = ti.item;
            // cloudLoading reflects the image being decoded now: true when it has no bytes yet.
            if (image.image.bytes == null) {
               page.cloudLoading = true;
            } else {
               page.cloudLoading = false;
            }
            ti.thumbnail = ImageStore.getThumbnail(page.getContext(), image.image);
            final Bitmap bmp = ti.thumbnail;
            page.handler.post(new ThumbnailUpdateTask(this, image, bmp));
            try {
               Thread.sleep(1);
            } catch (final InterruptedException e) {
            }
         }
         if (page.finished) {
            break;
         }
      }
      page.loopRunning = false;
      page.refreshThumbnails();
   }

}
