/*
 * Builds the JSON request for the page's order, with login uid, access token, order number and an
 * operate value. It posts the request through ServiceUtils.postRejectRefund and hands the reply,
 * possibly null, to RejectRefundResultTask on the page's handler helper.
 */
package com.gardenix.v100.card;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.yyseller.Configure;

import org.json.JSONException;
import org.json.JSONObject;

class RejectRefundTask implements Runnable {
	final RefundDetailPage page;
	
	RejectRefundTask(RefundDetailPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		JSONObject postData = new JSONObject();
		try {
			postData.put("user_id", Configure.getLoginUid());
			postData.put("access_token", Configure.getLoginToken());
			postData.put("order_sn", page.orderSn);
			postData.put("operate", "agree");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PageDataInfo.RefundResultMessage resultMessage = ServiceUtils.postRejectRefund(postData);
		page.handlerHelper.postRunnable(new RejectRefundResultTask(this, resultMessage));
	}
}
