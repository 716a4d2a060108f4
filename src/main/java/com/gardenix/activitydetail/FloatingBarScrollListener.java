/*
 * Shows the bottom copy of the tabs bar once the detail scroll view has scrolled past the top of
 * the inline tabs, and hides it otherwise.
 */
package com.gardenix.activitydetail;

import com.gardenix.ctrls.ReboundScrollView.OnScrollChangedListener;

class FloatingBarScrollListener implements OnScrollChangedListener {
   final ActivityDetailPage page;

   FloatingBarScrollListener(ActivityDetailPage page) {
      this.page = page;
   }

   @Override
   public void onScrollChanged(int x, int y, int oldX, int oldY) {
      // Reads the offset from the scroll view itself, not from the y argument.
      if(this.page.detailScroll.getScrollY() > this.page.tabsContainerTop.getTop()) {
         this.page.tabsContainerBottom.setVisibility(0);
      } else {
         this.page.tabsContainerBottom.setVisibility(8);
      }

   }
}
