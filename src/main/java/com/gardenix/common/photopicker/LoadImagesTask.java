/*
 * Queries images from page.folder on a worker thread using the stored filter, sort mode, order and
 * limit, then posts the list to page.handler as a LoadImagesResultTask. The context is carried
 * along so that the result step can check whether its activity is finishing.
 */
package com.gardenix.common.photopicker;

import android.content.Context;

import java.util.ArrayList;

class LoadImagesTask implements Runnable {
   final ImagePage page;
   private final boolean showAll;
   private final int sortMode;
   private final boolean reverse;
   private final int limit;
   private final Context context;

   LoadImagesTask(final ImagePage page, final boolean showAll, final int sortMode, final boolean reverse, final int limit,
                  final Context context) {
      this.page = page;
      this.showAll = showAll;
      this.sortMode = sortMode;
      this.reverse = reverse;
      this.limit = limit;
      this.context = context;
   }

   @Override
   public void run() {
      // page.folder is read when the task runs, not when it is constructed.
      final ArrayList images = page.queryImages(page.folder, showAll, sortMode, reverse, limit);
      page.handler.post(new LoadImagesResultTask(this, context, images));
   }
}
