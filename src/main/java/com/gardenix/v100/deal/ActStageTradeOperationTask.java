/*
 * Sends a trade operation request to the server through ServiceUtils.tradeOpreta, running wherever
 * this Runnable is run. It then posts the result, which may be null, to TradeResultToast on the
 * page's handler so the reaction happens on that handler's thread.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class ActStageTradeOperationTask implements Runnable {

	final ActStageListPage page;

	private final JSONObject requestJson;

	ActStageTradeOperationTask(ActStageListPage page, JSONObject json) {
		super();
		this.page = page;
		this.requestJson = json;
	}

	@Override
	public void run() {
		ResultMessage data = ServiceUtils.tradeOpreta(requestJson);
		page.handler.post(new TradeResultToast(this, data));
	}
}
