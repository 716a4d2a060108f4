/*
 * Posted by ThumbnailLoopTask to page.handler; passes one image and its thumbnail to
 * page.updateThumbnail on that thread, skipping the update once the page has finished.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

class ThumbnailUpdateTask implements Runnable {
   final ThumbnailLoopTask task;
   private final ImageHolder item;
   private final Bitmap thumbnail;

   ThumbnailUpdateTask(final ThumbnailLoopTask task, final ImageHolder item, final Bitmap thumbnail) {
      this.task = task;
      this.item = item;
      this.thumbnail = thumbnail;
   }

   @Override
   public void run() {
      if (!task.page.finished) {
         task.page.updateThumbnail(item, thumbnail);
      }
   }
}
