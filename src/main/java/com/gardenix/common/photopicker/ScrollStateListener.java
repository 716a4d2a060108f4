/*
 * Tracks the list's scroll state on the page. Any state change marks the page as scrolling and
 * clears running; reaching idle clears scrolling and refreshes the thumbnails.
 */
package com.gardenix.common.photopicker;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
   final ImagePage page;

   ScrollStateListener(final ImagePage page) {
      this.page = page;
   }

   @Override
   public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                        final int totalItemCount) {

   }

   @Override
   public void onScrollStateChanged(final AbsListView view, final int scrollState) {
      page.scrolling = true;
      // Clearing running makes a CacheWarmupTask that is in progress stop at its next check.
      page.running = false;
      if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
         // 滑动完成,刷新列表.
         page.scrolling = false;
         page.refreshThumbnails();
      }
   }
}
