/*
 * Runnable that sends the operation parameters through ServiceUtils.tradeOpreta on whatever thread
 * runs it, then posts the ResultMessage to OrderDetailPage's handler inside
 * TradeOperateResultTask, which treats a null result as a failure.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class TradeOperateTask implements Runnable {
    final OrderDetailPage page;
    private final JSONObject params;

    TradeOperateTask(OrderDetailPage orderDetailPage, JSONObject jSONObject) {
        this.page = orderDetailPage;
        this.params = jSONObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        PageDataInfo.ResultMessage tradeOpreta = ServiceUtils.tradeOpreta(this.params);
        this.page.handler.post(new TradeOperateResultTask(this, tradeOpreta));
    }
}
