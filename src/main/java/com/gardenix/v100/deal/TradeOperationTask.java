/*
 * Performs a trade operation through ServiceUtils.tradeOpreta with the request JSON in run, then
 * posts a TradeOperationResultTask to the page's handler.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class TradeOperationTask implements Runnable {
    private final JSONObject jsonObject;
    final GoodsOrderListPage page;

    TradeOperationTask(GoodsOrderListPage page, JSONObject jsonObject) {
        this.page = page;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        // The result may be null; the result task treats null as a failure.
        PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(jsonObject);
        page.handler.post(new TradeOperationResultTask(this, result));
    }
}
