/*
 * Relays ImageStore delete progress to page.handler, swapping total and progress into
 * DeleteMessageTask's argument order.
 */
package com.gardenix.common.photopicker;

class DeleteProgressListener implements ImageStore.ProgressListener {
   final ImagePage page;

   DeleteProgressListener(final ImagePage page) {
      this.page = page;
   }

   @Override
   public void onProgress(final int total, final int progress) {
      page.handler.post(new DeleteMessageTask(this, progress, total));

   }
}
