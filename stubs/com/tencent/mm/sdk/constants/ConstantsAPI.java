/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves: only the members
 * the app calls. It never reaches WeChat; a pay request always comes back unpaid (cancelled), a
 * share request is only kept (WXAPIFactory.getSentRequests()).
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
