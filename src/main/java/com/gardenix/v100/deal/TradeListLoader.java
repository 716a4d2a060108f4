/*
 * Fetches orders from the page in run and posts the result to the page's handler inside a
 * PageDataUpdater.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class TradeListLoader implements Runnable {
    final ActOrderListPage page;

    TradeListLoader(ActOrderListPage page2) {
        page = page2;
    }

    @Override
    public void run() {
        PageDataInfo.ACTTradeListInfo info = page.fetchOrders();
        // hasMore is cleared only when a response arrives with a null mLists; a null response
        // leaves hasMore as it was.
        if (!(info == null || info.mLists != null)) {
            page.hasMore = false;
        }
        page.handler.post(new PageDataUpdater(this, info));
    }
}
