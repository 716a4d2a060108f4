/*
 * Carries a bitmap decoded from an already cached file to the main thread, then hands it to that
 * task's cache listener along with the task's URL and the file path.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;

class CacheCallbackTask implements Runnable {
   private final String path;
   private final Bitmap bitmap;
   final DnImgCacheTask task;

   CacheCallbackTask(DnImgCacheTask task, String path, Bitmap bitmap) {
      this.task = task;
      this.path = path;
      this.bitmap = bitmap;
   }

   public void run() {
      // The listener is read from the task at run time, so a null listener makes this a no-op.
      if(this.task.listener != null) {
         this.task.listener.onCache(this.task.url, this.path, this.bitmap);
      }

   }
}
