/*
 * Runnable that calls ActOrderListPage.fetchOrders, sets the page's loading flag, and posts the
 * fetched info to the page's handler wrapped in ActOrderListResultTask.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class LoadActOrderListTask implements Runnable {
    final ActOrderListPage page;

    LoadActOrderListTask(ActOrderListPage actOrderListPage) {
        this.page = actOrderListPage;
    }

    @Override // java.lang.Runnable
    public void run() {
        PageDataInfo.ACTTradeListInfo info = this.page.fetchOrders();
        this.page.loading = true;
        this.page.handler.post(new ActOrderListResultTask(this, info));
    }
}
