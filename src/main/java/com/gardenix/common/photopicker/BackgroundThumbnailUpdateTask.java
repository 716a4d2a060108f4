/*
 * Posted by BackgroundThumbnailTask to page.handler; hands one decoded thumbnail and its image to
 * page.updateThumbnail, unless the page has finished by the time it runs.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

class BackgroundThumbnailUpdateTask implements Runnable {
   final BackgroundThumbnailTask task;
   private final ImageHolder item;
   private final Bitmap thumbnail;

   BackgroundThumbnailUpdateTask(final BackgroundThumbnailTask task, final ImageHolder item, final Bitmap thumbnail) {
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
