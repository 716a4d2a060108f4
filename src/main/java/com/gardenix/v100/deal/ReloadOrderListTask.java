/*
 * Runs after the refresh delay and resets the current tab's type to 0 before asking the page for
 * the order list again.
 */
package com.gardenix.v100.deal;

class ReloadOrderListTask implements Runnable {
    final OrderListRefreshListener refreshListener;

    ReloadOrderListTask(OrderListRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        this.refreshListener.orderListView.page.currentTab.type = 0;
        this.refreshListener.orderListView.page.getOrderList();
    }
}
