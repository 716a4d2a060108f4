/*
 * Worker loop that pre-builds cache bitmaps for images lacking bytes. It visits every group once,
 * starting at currentGroupIndex and wrapping around, and stops early when the page finishes or
 * running turns false.
 */
package com.gardenix.common.photopicker;

class CacheWarmupTask implements Runnable {
   final ImagePage page;

   CacheWarmupTask(final ImagePage page) {
      this.page = page;
   }

   @Override
   public void run() {
      int index = page.currentGroupIndex;
      int i = 0;
      while (true) {
         // An out-of-range start index skips that group but still counts as one visit.
         if (index >= 0 && index < page.groups.size()) {
            final AlbumInfo g = page.groups.get(index);
            for (int j = 0; j < g.images.size(); j++) {
               final ImageHolder hd = g.images.get(j);
               if (hd.image.bytes == null) {
                  ImageStore.makeCacheBitmap(page.getContext(), hd.image);
               }
               if (page.finished || !page.running) {
                  break;
               }
            }
         }
         // i counts groups visited; with 4 groups and a start of 2, the order is 2, 3, 0, 1.
         i++;
         if (i < page.groups.size()) {
            index = (index + 1) % page.groups.size();
            if (page.finished || !page.running) {
               break;
            }
            try {
               Thread.sleep(1);
            } catch (final InterruptedException e) {
            }
         } else {
            // cacheComplete is set only when the full pass ran without being stopped.
            if (!page.finished && page.running) {
               page.cacheComplete = true;
            }
            break;
         }
      }
      page.warmupRunning = false;
   }
}
