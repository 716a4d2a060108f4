/*
 * Runs on the page handler's thread after LoadImagesTask. It closes the progress dialog while the
 * activity is still alive, then, unless the page has finished, tells the page that loading is done
 * and installs the queried list as page.groups.
 */
package com.gardenix.common.photopicker;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

class LoadImagesResultTask implements Runnable {
   final LoadImagesTask task;
   private final Context context;
   private final ArrayList images;

   LoadImagesResultTask(final LoadImagesTask task, final Context context, final ArrayList images) {
      this.task = task;
      this.context = context;
      this.images = images;
   }

   @Override
   public void run() {
      // The dialog is dismissed only while the activity is not finishing; context must be an
      // Activity, or the cast throws ClassCastException.
      if ((Activity) context != null && !((Activity) context).isFinishing()) {
         if (task.page.progressDialog != null) {
            task.page.progressDialog.dismiss();
            task.page.progressDialog = null;
         }
      }
      if (!task.page.finished) {
         // onImagesLoaded runs even when images is null; only the swap of page.groups depends on
         // having a result.
         task.page.onImagesLoaded();
         if (images != null) {
            task.page.groups = images;
            task.page.adapter.notifyDataSetChanged();
         }
      }
   }
}
