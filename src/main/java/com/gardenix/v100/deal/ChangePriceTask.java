/*
 * run sends the prepared change-price JSON to the server and posts the result to the page's
 * handler as a ChangePriceResultTask, which does all the UI work.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class ChangePriceTask implements Runnable {
    final ActStageListPage page;
    private final JSONObject requestJson;

    ChangePriceTask(ActStageListPage page2, JSONObject obj) {
        page = page2;
        requestJson = obj;
    }

    @Override
    public void run() {
        PageDataInfo.ResultMessage result = ServiceUtils.changeOrderPrice(requestJson);
        page.handler.post(new ChangePriceResultTask(this, result));
    }
}
