/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves: only the members
 * the app calls. It never reaches WeChat; a pay request always comes back unpaid (cancelled), a
 * share request is only kept (WXAPIFactory.getSentRequests()).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}

	/** As the SDK: every field of the order must be filled in. */
	@Override
	public boolean checkArgs() {
		return notEmpty(appId) && notEmpty(partnerId) && notEmpty(prepayId) && notEmpty(nonceStr)
				&& notEmpty(timeStamp) && notEmpty(packageValue) && notEmpty(sign);
	}

	private static boolean notEmpty(String value) {
		return value != null && value.length() > 0;
	}
}
