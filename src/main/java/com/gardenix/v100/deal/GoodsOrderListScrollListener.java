/*
 * Adds load-more paging to the goods order list. When scrolling reaches the last row of a list
 * holding at least 10 items and no fetch is running, it asks the owner page for the next batch.
 */
package com.gardenix.v100.deal;

import android.view.View;
import android.widget.AbsListView;

class GoodsOrderListScrollListener implements AbsListView.OnScrollListener {
    final GoodsOrderListView goodsView;

    GoodsOrderListScrollListener(GoodsOrderListView listview) {
        this.goodsView = listview;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the last item is reached
        if (view.getLastVisiblePosition() == totalItemCount - 1 && totalItemCount >= 10 && !this.goodsView.ownerPage.loading) {
            // Fetches only while the load-more footer is visible, so hideFootView, called for
            // failure and empty states, stops further requests.
            if (this.goodsView.loadmoreFootView.getVisibility() == View.VISIBLE) {
                this.goodsView.ownerPage.getOrderList();
            }

        }
    }
}
