/*
 * Runnable that calls ServiceUtils.getTradeInfo with the given JSON parameters on whatever thread
 * runs it, then posts the result to OrderDetailPage's handler inside LoadTradeInfoResultTask,
 * where a null result becomes the access-failure tip.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class LoadTradeInfoTask implements Runnable {
    final OrderDetailPage page;
    private final JSONObject params;

    LoadTradeInfoTask(OrderDetailPage orderDetailPage, JSONObject jSONObject) {
        this.page = orderDetailPage;
        this.params = jSONObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        PageDataInfo.TradeDetailInfo tradeInfo = ServiceUtils.getTradeInfo(this.params);
        this.page.handler.post(new LoadTradeInfoResultTask(this, tradeInfo));
    }
}
