package com.gardenix.common.photopicker;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Orders groups newest first by the lastModified of each group's first image.
 */
class RecentFirstComparator implements Comparator {
   final ImagePage page;

   RecentFirstComparator(final ImagePage page) {
      this.page = page;
   }

   public int compareFirstModified(final ArrayList o1, final ArrayList o2) {
      // An empty group compares equal to everything, which can break the Comparator contract when
      // it is mixed with non-empty groups.
      if (o1.size() > 0 && o2.size() > 0) {
         // Never returns 0 for two non-empty groups, so equal timestamps give -1 both ways.
         return ((ImageStore.ImageInfo) o1.get(0)).lastModified < ((ImageStore.ImageInfo) o2.get(0)).lastModified ? 1 : -1;
      } else {
         return 0;
      }
   }

   @Override
   public int compare(final Object o1,
                      final Object o2) {
      return compareFirstModified((ArrayList) o1, (ArrayList) o2);
   }
}
