/*
 * Collapses the session list: scrolls the detail view back to the offset saved on expand, hides
 * the extra rows and the collapse button, and shows the more button again.
 */
package com.gardenix.activitydetail;

import android.view.View;

class CollapsePartsClickListener implements View.OnClickListener {
   final ActivityPartsLayout partsLayout;

   CollapsePartsClickListener(ActivityPartsLayout partsLayout) {
      this.partsLayout = partsLayout;
   }

   @Override
   public void onClick(View view) {
      this.partsLayout.page.detailScroll.scrollTo(0, this.partsLayout.savedScrollY);
      this.partsLayout.expandedList.setVisibility(8);
      this.partsLayout.moreButton.setVisibility(0);
      this.partsLayout.collapseButton.setVisibility(8);
   }
}
