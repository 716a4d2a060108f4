/*
 * Drives paging for the sign-up grid: each scroll stores the first visible position on the page,
 * and once the last item is on screen one next-page load starts, guarded by the container's flags.
 */
package com.gardenix.activitydetail;

import android.view.View;
import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final SignUpGridContainer owner;

    GridScrollListener(SignUpGridContainer signUpGridContainer) {
        this.owner = signUpGridContainer;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Zero is SCROLL_STATE_IDLE, so the cells are redrawn once scrolling stops.
        if (scrollState == 0) {
            view.invalidateViews();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.owner.page.selectedIndex = firstVisibleItem;
        // For example, first 9, visible 6, total 15 gives 15 >= 15, so the last item is shown.
        boolean isLastShown = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (!this.owner.loading && isLastShown && !this.owner.reachedEnd && this.owner.canLoadMore) {
            this.owner.loadingLayer.setVisibility(View.VISIBLE);
            this.owner.loadingLayer.postInvalidate();
            // Set before loadPage so that later scroll callbacks cannot start a second load.
            this.owner.loading = true;
            this.owner.page.needScrollToPage = true;
            this.owner.page.loadPage(this.owner.page.pageIndex);
        }
    }
}
