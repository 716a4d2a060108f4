/*
 * Relays ImageStore processing progress to page.handler as a ProcessingMessageTask, passing
 * progress before total to match that task's constructor.
 */
package com.gardenix.common.photopicker;

class PageProgressListener implements ImageStore.ProgressListener {
   final ImagePage page;

   PageProgressListener(final ImagePage page) {
      this.page = page;
   }

   @Override
   public void onProgress(final int total, final int progress) {
      page.handler.post(new ProcessingMessageTask(this, progress, total));

   }
}
