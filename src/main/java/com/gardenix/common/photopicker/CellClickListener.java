/*
 * Handles the header's select button by toggling the selection of every image in the rows that
 * follow this row's group, up to the next header row (mode 2). The first pass decides the new
 * state, the second applies it, and then the listener and adapter are notified.
 */
package com.gardenix.common.photopicker;

import android.view.View;

class CellClickListener implements View.OnClickListener {
   final ImageRowView row;

   CellClickListener(final ImageRowView row) {
      this.row = row;
   }

   @Override
   public void onClick(final View view) {
      // select ends true if any image in the following rows is unselected. A partly selected group
      // therefore becomes fully selected, and a fully selected one is cleared.
      boolean select = false;
      final int len = row.page.groups.size();
      for (int i = 0; i < len; i++) {
         if (row.page.groups.get(i) == row.group) {
            for (int j = i + 1; j < len; j++) {
               final AlbumInfo g = row.page.groups.get(j);
               // A mode 2 row is the next group's header and ends this group's rows.
               if (g.mode != 2) {
                  // Once an unselected image has been found, later rows need not be checked.
                  if (select) {
                     break;
                  }
                  for (int k = 0; k < g.images.size(); k++) {
                     final ImageHolder holder = g.images.get(k);
                     if (!holder.image.selected) {
                        select = true;
                        break;
                     }
                  }
               } else {
                  break;
               }
            }
            break;
         }
      }
      for (int i = 0; i < len; i++) {
         if (row.page.groups.get(i) == row.group) {
            for (int j = i + 1; j < len; j++) {
               final AlbumInfo g = row.page.groups.get(j);
               if (g.mode != 2) {
                  for (int k = 0; k < g.images.size(); k++) {
                     final ImageHolder holder = g.images.get(k);
                     holder.image.selected = select;
                  }
               } else {
                  break;
               }
            }
            break;
         }
      }
      if (row.page.selectionListener != null) {
         row.page.selectionListener.onSelected(null);
      }
      // Redraws all rows so each cell picks up its new selected flag in bindGroup.
      row.page.adapter.notifyDataSetChanged();
   }
}
