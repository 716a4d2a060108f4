/*
 * Expands the session list, first saving the detail scroll offset so a collapse can return to it.
 */
package com.gardenix.activitydetail;

import android.view.View;

class ExpandPartsClickListener implements View.OnClickListener {
   final ActivityPartsLayout partsLayout;

   ExpandPartsClickListener(ActivityPartsLayout partsLayout) {
      this.partsLayout = partsLayout;
   }

   @Override
   public void onClick(View view) {
      this.partsLayout.savedScrollY = this.partsLayout.page.detailScroll.getScrollY();
      // After the first expand the rows already exist, so only visibility changes; otherwise
      // expandAll builds them.
      if(this.partsLayout.expandedList != null) {
         this.partsLayout.expandedList.setVisibility(0);
         this.partsLayout.collapseButton.setVisibility(0);
         this.partsLayout.moreButton.setVisibility(8);
      } else {
         this.partsLayout.expandAll();
      }

   }
}
