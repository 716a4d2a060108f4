/*
 * Reports a failed image request on the main thread: onFinish gets a null bitmap, and the path is
 * null when the download failed or set when only decoding failed.
 */
package com.gardenix.utils.dn;

import android.graphics.Bitmap;

class FinishWithoutBitmapTask implements Runnable {
   private final String url;
   private final String path;
   final ImgDownloadListener task;

   FinishWithoutBitmapTask(ImgDownloadListener task, String url, String path) {
      this.task = task;
      this.url = url;
      this.path = path;
   }

   public void run() {
      if(this.task.listener != null) {
         this.task.listener.onFinish(this.url, this.path, (Bitmap)null);
      }

   }
}
