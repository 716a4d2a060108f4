/*
 * Loads the index page data. It builds a JSON request with the logged-in user id and location id,
 * calls ServiceUtils.getIndexPage, and posts the result, which may be null, through the page's
 * handler helper as an IndexPageUpdateTask.
 */
package com.gardenix.index;

import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class IndexDataLoadRunnable implements Runnable {

	final IndexPage page;

	IndexDataLoadRunnable(IndexPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		JSONObject data = new JSONObject();
		try {
			data.put("user_id", Configure.getLoginUid());
			data.put("location_id", Configure.getLocationId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IndexPageInfo info = ServiceUtils.getIndexPage(data);
		page.handlerHelper.postRunnable(new IndexPageUpdateTask(this, info));
	}

}
