/*
 * Sends a price change request built as JSON through ServiceUtils.changeOrderPrice inside run,
 * then posts a ChangeOrderPriceResultTask carrying the possibly null result to the page's handler.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class ChangeOrderPriceTask implements Runnable {
    private final JSONObject jsonObject;
    final GoodsOrderListPage page;

    ChangeOrderPriceTask(GoodsOrderListPage page, JSONObject jsonObject) {
        this.page = page;
        this.jsonObject = jsonObject;
    }

    @Override
    public void run() {
        PageDataInfo.ResultMessage message = ServiceUtils.changeOrderPrice(jsonObject);
        page.handler.post(new ChangeOrderPriceResultTask(this, message));
    }
}
