/*
 * Runnable that sends the change-price JSON parameters through ServiceUtils.changeOrderPrice and
 * posts the ResultMessage to OrderDetailPage's handler inside OrderDetailChangePriceResultTask,
 * which also deals with a null result.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class OrderDetailChangePriceTask implements Runnable {
    final OrderDetailPage page;
    private final JSONObject params;

    OrderDetailChangePriceTask(OrderDetailPage orderDetailPage, JSONObject jSONObject) {
        this.page = orderDetailPage;
        this.params = jSONObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        PageDataInfo.ResultMessage changeOrderPrice = ServiceUtils.changeOrderPrice(this.params);
        this.page.handler.post(new OrderDetailChangePriceResultTask(this, changeOrderPrice));
    }
}
