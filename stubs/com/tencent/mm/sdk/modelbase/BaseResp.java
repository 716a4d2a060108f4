/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves: only the members
 * the app calls. It never reaches WeChat; a pay request always comes back unpaid (cancelled), a
 * share request is only kept (WXAPIFactory.getSentRequests()).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;

	public abstract int getType();

	public abstract boolean checkArgs();
}
