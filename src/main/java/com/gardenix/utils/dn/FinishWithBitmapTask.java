/*
 * Delivers a decoded bitmap and its file path to an image listener on the main thread, after
 * ImgDownloadListener has decoded a finished download. The listener is read at run time, and a
 * null one makes the call a no-op.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;

class FinishWithBitmapTask implements Runnable {
   private final String url;
   private final String path;
   private final Bitmap bitmap;
   final ImgDownloadListener task;

   FinishWithBitmapTask(ImgDownloadListener task, String url, String path, Bitmap bitmap) {
      this.task = task;
      this.url = url;
      this.path = path;
      this.bitmap = bitmap;
   }

   public void run() {
      if(this.task.listener != null) {
         this.task.listener.onFinish(this.url, this.path, this.bitmap);
      }

   }
}
