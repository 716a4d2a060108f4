/*
 * Carries a loaded trade list from TradeListLoader to the page's handler, where run passes it,
 * possibly null, to setPageData.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;

class PageDataUpdater implements Runnable {
    final TradeListLoader loader;
    private final PageDataInfo.ACTTradeListInfo tradeInfo;

    PageDataUpdater(TradeListLoader tradeListLoader, PageDataInfo.ACTTradeListInfo info) {
        loader = tradeListLoader;
        tradeInfo = info;
    }

    @Override
    public void run() {
        loader.page.setPageData(tradeInfo);
    }
}
