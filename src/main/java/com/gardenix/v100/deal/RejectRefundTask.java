/*
 * Posts the reject-refund JSON params to the server through ServiceUtils. It then hands the reply,
 * whatever it is, to RejectRefundResultTask on the page handler, which updates the UI.
 */
package com.gardenix.v100.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class RejectRefundTask implements Runnable{
	final RejectRefundPage page;
	private final JSONObject params;

	RejectRefundTask(RejectRefundPage page, JSONObject params){
		this.page=page;
		this.params=params;
	}

	@Override
	public void run() {
		PageDataInfo.RefundResultMessage msg = ServiceUtils.postRejectRefund(params);

		page.handler.post(new RejectRefundResultTask(this,msg));
	}
}
