package com.gardenix.common.photopicker;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Same ordering as RecentFirstComparator: newest first by the first image's lastModified.
 */
class GroupRecencyComparator implements Comparator {
   final ImagePage page;

   GroupRecencyComparator(final ImagePage page) {
      this.page = page;
   }

   public int compareFirstModified(final ArrayList o1, final ArrayList o2) {
      // Empty groups sort after non-empty ones and compare equal to each other.
      if (o1.size() > 0 && o2.size() > 0) {
         // Equal timestamps compare equal.
         final ImageStore.ImageInfo i1 = (ImageStore.ImageInfo) o1.get(0);
         final ImageStore.ImageInfo i2 = (ImageStore.ImageInfo) o2.get(0);
         return i1.lastModified < i2.lastModified ? 1 : (i1.lastModified > i2.lastModified ? -1 : 0);
      } else {
         return (o1.size() > 0 ? 0 : 1) - (o2.size() > 0 ? 0 : 1);
      }
   }

   @Override
   public int compare(final Object o1,
                      final Object o2) {
      return compareFirstModified((ArrayList) o1, (ArrayList) o2);
   }
}
