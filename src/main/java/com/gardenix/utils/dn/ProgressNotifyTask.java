/*
 * Forwards one download progress update to the image listener on the main thread. The value in
 * path is whatever DnReq passed as the URL, which is null, and a total of -1 means the length is
 * unknown.
 */
package com.gardenix.utils.dn;

class ProgressNotifyTask implements Runnable {
   private final String path;
   private final int progress;
   private final int total;
   final ImgDownloadListener task;

   ProgressNotifyTask(ImgDownloadListener task, String path, int progress, int total) {
      this.task = task;
      this.path = path;
      this.progress = progress;
      this.total = total;
   }

   public void run() {
      if(this.task.listener != null) {
         this.task.listener.onProgress(this.path, this.progress, this.total);
      }

   }
}
