/*
 * One entry of page.thumbnailItems: the image, its thumbnail once decoded, and a loaded flag that
 * the worker loops set before decoding.
 */
package com.gardenix.common.photopicker;

import android.graphics.Bitmap;

class ThumbnailItem {
   public ImageHolder item;
   public Bitmap thumbnail;
   public boolean loaded;
   final ImagePage page;

   ThumbnailItem(final ImagePage page) {
      this.page = page;
      thumbnail = null;
      loaded = false;
   }
}
