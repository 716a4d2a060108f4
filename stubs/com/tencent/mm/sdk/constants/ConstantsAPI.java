/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves: only the members
 * the app calls. It never reaches WeChat; a pay request always comes back unpaid (cancelled).
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
