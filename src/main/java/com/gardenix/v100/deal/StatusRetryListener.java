/*
 * When the status tip asks for a retry, it is switched back to the loading state and the page
 * fetches the order list again.
 */
package com.gardenix.v100.deal;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class StatusRetryListener implements OnRetryListener {
    final OrderListView orderListView;

    StatusRetryListener(OrderListView orderListView) {
        this.orderListView = orderListView;
    }

    @Override
    public void onRetry() {
        this.orderListView.statusTips.showLoading();
        this.orderListView.page.getOrderList();
    }
}
