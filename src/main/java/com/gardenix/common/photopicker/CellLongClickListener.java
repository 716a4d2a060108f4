/*
 * On a long press of a thumbnail cell, forwards the event to the page's listener, marks that
 * cell's image selected and flags the row as long-pressed.
 */
package com.gardenix.common.photopicker;

import android.view.View;

class CellLongClickListener implements View.OnLongClickListener {
   final ImageRowView row;

   CellLongClickListener(final ImageRowView row) {
      this.row = row;
   }

   @Override
   public boolean onLongClick(final View v) {
      if (row.page.longClickListener != null) {
         row.page.longClickListener.onLongClick(v);
      }
      for (int k = 0; k < row.cells.length; k++) {
         if (row.cells[k] == v) {
            // Cell index k maps to image k of the group, matching how bindGroup fills the cells.
            final ImageHolder img = row.group.images.get(k);
            img.image.selected = true;
            row.cells[k].setSelected(true);
            break;
         }
      }

      row.longPressed = true;
      // Returning false leaves the event unconsumed.
      return false;
   }
}
