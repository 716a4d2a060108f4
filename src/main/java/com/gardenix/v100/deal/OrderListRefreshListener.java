/*
 * Answers a pull-to-refresh by posting ReloadOrderListTask on the list view with a 500 ms delay;
 * that task resets the tab type and fetches the order list.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;

class OrderListRefreshListener implements RefreshListener {
    final OrderListView orderListView;

    OrderListRefreshListener(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    @Override
    public void onRefresh(RefreshableView view) {
        this.orderListView.postDelayed(new ReloadOrderListTask(this), 500);
    }
}
