/*
 * Runs on the page handler's thread to show delete progress as a count, e.g. 3/10, in the page's
 * progress dialog; does nothing if the dialog has been cleared.
 */
package com.gardenix.common.photopicker;

class DeleteMessageTask implements Runnable {
   final DeleteProgressListener listener;
   private final int progress;
   private final int total;

   DeleteMessageTask(final DeleteProgressListener listener, final int progress, final int total) {
      this.listener = listener;
      this.progress = progress;
      this.total = total;
   }

   @Override
   public void run() {
      if (listener.page.progressDialog != null) {
         listener.page.progressDialog.setMessage("正在删除图片..." + progress + "/" + total);
      }
   }
}
