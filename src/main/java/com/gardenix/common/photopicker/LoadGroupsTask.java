/*
 * Groups a list of images with page.buildGroups in the given mode off the UI path, then hands the
 * result to LoadGroupsResultTask on page.handler, which is where page.groups is replaced.
 */
package com.gardenix.common.photopicker;

import java.util.ArrayList;

class LoadGroupsTask implements Runnable {
   final ImagePage page;
   private final ArrayList images;
   private final int mode;

   LoadGroupsTask(final ImagePage page, final ArrayList images, final int mode) {
      this.page = page;
      this.images = images;
      this.mode = mode;
   }

   @Override
   public void run() {
      final ArrayList groups = page.buildGroups(images, mode);
      page.handler.post(new LoadGroupsResultTask(this, groups));
   }
}
