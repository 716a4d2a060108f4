/*
 * Orders image lists newest first by the lastModified of each list's first element, with empty
 * lists last, by delegating to RecentFirstComparator's static method.
 */
package com.gardenix.common.photopicker;

import java.util.ArrayList;
import java.util.Comparator;

class GroupRecencyComparator implements Comparator {
   final ImagePage page;

   GroupRecencyComparator(final ImagePage page) {
      this.page = page;
   }

   public int compareFirstModified(final ArrayList o1, final ArrayList o2) {
      return RecentFirstComparator.compareFirstModified(o1, o2);
   }

   @Override
   public int compare(final Object o1,
                      final Object o2) {
      // Both arguments must be ArrayLists of ImageStore.ImageInfo, or the casts throw
      // ClassCastException.
      return compareFirstModified((ArrayList) o1, (ArrayList) o2);
   }
}
