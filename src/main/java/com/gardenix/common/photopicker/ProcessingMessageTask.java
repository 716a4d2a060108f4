/*
 * Runs on the page handler's thread and writes processing progress, such as 4/12, into the page's
 * progress dialog; if the dialog is already gone, the update is dropped.
 */
package com.gardenix.common.photopicker;

class ProcessingMessageTask implements Runnable {
   final PageProgressListener listener;
   private final int progress;
   private final int total;

   ProcessingMessageTask(final PageProgressListener listener, final int progress, final int total) {
      this.listener = listener;
      this.progress = progress;
      this.total = total;
   }

   @Override
   public void run() {
      if (listener.page.progressDialog != null) {
         listener.page.progressDialog.setMessage("正在处理图片..." + progress + "/" + total);
      }
   }
}
