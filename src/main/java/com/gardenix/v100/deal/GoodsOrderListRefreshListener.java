/*
 * Handles pull-to-refresh on the goods order list by scheduling a reload task on the list view.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.RefreshableView;

class GoodsOrderListRefreshListener implements RefreshableView.RefreshListener {
    final GoodsOrderListView goodsView;

    GoodsOrderListRefreshListener(GoodsOrderListView listview) {
        this.goodsView = listview;
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // The reload runs 500 ms later on the view's message queue, not inside the refresh
        // callback itself.
        this.goodsView.postDelayed(new GoodsOrderListReloadTask(this), 500L);
    }
}
