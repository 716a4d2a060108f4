/*
 * Runnable wrapper that calls page.refreshGroups() on whichever thread or handler runs it.
 */
package com.gardenix.common.photopicker;

class RefreshTask implements Runnable {
   final ImagePage page;

   RefreshTask(final ImagePage page) {
      this.page = page;
   }

   @Override
   public void run() {
      page.refreshGroups();
   }
}
