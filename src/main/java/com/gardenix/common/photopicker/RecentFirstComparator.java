/*
 * Orders image lists newest first by the lastModified of each list's first ImageInfo. The static
 * method is shared with GroupRecencyComparator.
 */
package com.gardenix.common.photopicker;

import java.util.ArrayList;
import java.util.Comparator;

class RecentFirstComparator implements Comparator {
   final ImagePage page;

   RecentFirstComparator(final ImagePage page) {
      this.page = page;
   }

   /**
    * Compares only element 0 of each list; with heads modified at 200 and 100, passing the 200
    * list as o1 returns -1, which places it first.
    */
   public static int compareFirstModified(final ArrayList o1, final ArrayList o2) {
      // Empty groups sort after all non-empty groups.
      if (o1.size() > 0 && o2.size() > 0) {
         // Newest first; equal timestamps compare equal.
         return Long.compare(((ImageStore.ImageInfo) o2.get(0)).lastModified, ((ImageStore.ImageInfo) o1.get(0)).lastModified);
      } else {
         return o1.size() > 0 ? -1 : (o2.size() > 0 ? 1 : 0);
      }
   }

   @Override
   public int compare(final Object o1,
                      final Object o2) {
      // Both arguments must be ArrayLists whose items are ImageStore.ImageInfo, or the casts
      // throw.
      return compareFirstModified((ArrayList) o1, (ArrayList) o2);
   }
}
