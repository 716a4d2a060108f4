/*
 * Fetches one tab's trade list: run calls ServiceUtils.getTradeListInfo with the request JSON and
 * posts a TradeListResultTask to the page's handler.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class FetchTradeListTask implements Runnable {
    private final JSONObject jsonObject;
    /**
     * The tab travels with the result, so the list view of the requested tab is updated even if
     * the current tab changes meanwhile.
     */
    private final int tabIndex;
    final GoodsOrderListPage page;

    FetchTradeListTask(GoodsOrderListPage page, JSONObject jsonObject, int tabIndex) {
        this.page = page;
        this.jsonObject = jsonObject;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        PageDataInfo.TradeListPage result = ServiceUtils.getTradeListInfo(jsonObject);
        page.handler.post(new TradeListResultTask(this, result, tabIndex));
    }
}
