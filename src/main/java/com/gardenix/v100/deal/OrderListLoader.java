/*
 * Fetches one order list for the given request and posts the result, which may be null, to
 * OrderListUpdater on the page's handler. It passes along the tab position the result belongs to.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo.ACTOderListPage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class OrderListLoader implements Runnable {

	final ActStageListPage page;

	private final JSONObject requestJson;
	/**
	 * Index into the page's tabPages that receives the fetched orders; it is carried unchanged to
	 * the updater.
	 */
	private final int position;

	OrderListLoader(ActStageListPage page, JSONObject json, int position) {
		super();
		this.page = page;
		this.requestJson = json;
		this.position = position;
	}

	@Override
	public void run() {
		ACTOderListPage data = ServiceUtils.getACTOrderListInfo(requestJson);
		page.handler.post(new OrderListUpdater(this, data, position));
	}
}
