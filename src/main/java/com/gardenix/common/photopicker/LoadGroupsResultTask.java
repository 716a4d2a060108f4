/*
 * Runs on the page handler's thread after LoadGroupsTask. It dismisses the progress dialog, then,
 * unless the page has finished, installs the new groups, redraws the list and calls getImageSize.
 */
package com.gardenix.common.photopicker;

import java.util.ArrayList;

class LoadGroupsResultTask implements Runnable {
   final LoadGroupsTask task;
   private final ArrayList groups;

   LoadGroupsResultTask(final LoadGroupsTask task, final ArrayList groups) {
      this.task = task;
      this.groups = groups;
   }

   @Override
   public void run() {
      if (task.page.progressDialog != null) {
         task.page.progressDialog.dismiss();
         task.page.progressDialog = null;
      }
      if (!task.page.finished) {
         // A null result keeps the previous groups, but getImageSize still runs.
         if (groups != null) {
            task.page.groups = groups;
            task.page.adapter.notifyDataSetChanged();
         }
         task.page.getImageSize();
      }
   }
}
