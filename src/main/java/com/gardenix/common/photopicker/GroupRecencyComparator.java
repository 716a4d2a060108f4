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
      // An empty group on either side compares equal.
      if (o1.size() > 0 && o2.size() > 0) {
         // Equal timestamps still return -1, never 0.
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
