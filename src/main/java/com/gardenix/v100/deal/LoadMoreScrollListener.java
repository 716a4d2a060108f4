package com.gardenix.v100.deal;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads the next page when scrolling reaches the end.
 */
class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final OrderListView orderListView;

    LoadMoreScrollListener(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // Loads the next page once the last row is visible and the footer shows there is more
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // All must hold: the last row is visible, there are at least 10 rows counting the footer,
        // no load is running, and the footer shows there is more.
        if (view.getLastVisiblePosition() == totalItemCount - 1 && totalItemCount >= 10 && !this.orderListView.page.loading && this.orderListView.footView.getVisibility() == View.VISIBLE) {
            this.orderListView.page.getOrderList();
        }
    }
}
