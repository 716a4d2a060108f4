/*
 * Deferred pull-to-refresh reload: it resets the owner page's paging counter for the current tab,
 * clears its cache, then fetches the order list again.
 */
package com.gardenix.v100.deal;

class GoodsOrderListReloadTask implements Runnable {
    final GoodsOrderListRefreshListener refreshListener;

    GoodsOrderListReloadTask(GoodsOrderListRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void run() {
        // restart from the first page and reload
        this.refreshListener.goodsView.ownerPage.currentTab.count = 0;
        // The counter and cache are reset before getOrderList, so that call starts from the first
        // batch with nothing cached.
        this.refreshListener.goodsView.ownerPage.cache.clear();
        this.refreshListener.goodsView.ownerPage.getOrderList();
    }
}
